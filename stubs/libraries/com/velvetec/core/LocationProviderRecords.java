// Stand-in for the geolocation SDK's record of one location provider's fixes (not served), in the
// order of their time.
package com.velvetec.core;

import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.LocationFix;

public class LocationProviderRecords extends ConcurrentSkipListSet<LocationFix> {
    public final String provider;

    public LocationProviderRecords(String provider) {
        this.provider = provider;
    }

    public LocationFix getLatest() {
        return isEmpty() ? null : last();
    }
}

// Stand-in for the geolocation SDK's device settings that a location report names (not served). The
// SDK's setting ids are not here, so it names none.
package com.velvetec.client;

public enum SettingType {
    ;

    public String getId() {
        return name();
    }
}

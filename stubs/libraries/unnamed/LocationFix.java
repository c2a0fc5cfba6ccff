// Stand-in for the geolocation SDK's location fix (not served): a location a provider gave, the time
// since the scan began, and for the external provider its request, response and status.
package unnamed;

import android.location.Location;

public class LocationFix implements Comparable<LocationFix> {
    private final Location location;
    private final long timestamp;
    private final String request;
    private final String response;
    private final int status;

    public LocationFix(Location location, long timestamp) {
        this(location, timestamp, null, null, 0);
    }

    public LocationFix(Location location, long timestamp, String request, String response, int status) {
        this.location = location;
        this.timestamp = timestamp;
        this.request = request;
        this.response = response;
        this.status = status;
    }

    public Location getLocation() { return location; }

    public String getProvider() { return location.getProvider(); }

    public long getTimestamp() { return timestamp; }

    public String getRequest() { return request; }

    public String getResponse() { return response; }

    public int getStatus() { return status; }

    public boolean isValid() { return location != null; }

    @Override
    public int compareTo(LocationFix other) {
        return Long.compare(timestamp, other.timestamp);
    }
}

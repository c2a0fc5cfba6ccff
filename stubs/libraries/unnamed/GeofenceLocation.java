// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's geofence zone (the push SDK is not served). Zones are equal when
 * their id and circle are.
 */
public class GeofenceLocation {
    public String id;
    public double latitude;
    public double longitude;
    public float radius;
    public String title;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GeofenceLocation)) return false;
        GeofenceLocation location = (GeofenceLocation) other;
        return id.equals(location.id) && latitude == location.latitude && longitude == location.longitude
                && radius == location.radius;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

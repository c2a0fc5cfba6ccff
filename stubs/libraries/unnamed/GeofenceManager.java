// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the push SDK's geofence manager (the push SDK is not served): start fetches the
 * app's locations from the push server and LocationsHandler registers them as geofences; stop
 * removes the geofences registered.
 */
public final class GeofenceManager {
    public static void start(Context context) {
        EventProcessor.getInstance().get(context, "/locations?device_id=" + PushPrefs.getServerDeviceId(context), new LocationsHandler(context));
    }

    public static void stop(Context context) {
        ArrayList<String> ids = new ArrayList<>();
        if (LocationsHandler.getLastLocations() != null) {
            for (GeofenceLocation location : LocationsHandler.getLastLocations()) ids.add(location.id);
        }
        new LocationsHandler(context).removeGeofences(ids);
    }
}

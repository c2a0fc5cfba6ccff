// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the push SDK's location tracker (the push SDK is not served; the copies name it
 * LocationTracker, a name the geolocation SDK's copy holds): once started it keeps the device's
 * last known location for the SDK's geo features.
 */
public final class PushLocationTracker {
    private static PushLocationTracker instance;

    private final Context context;

    private PushLocationTracker(Context context) {
        this.context = context;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    @SuppressLint("MissingPermission")
    public static void init(Context context) {
        instance = new PushLocationTracker(context);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && LocationUtils.hasLocationPermission(context)) {
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) PushPrefs.setSavedLocation(last, context);
        }
    }

    public static PushLocationTracker getInstance() {
        return instance;
    }
}

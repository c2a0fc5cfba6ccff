// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the push SDK's beacon scanner (the push SDK is not served). Scanning for beacons is
 * the device's radio, which is not rebuilt here: this keeps and logs the scanner's state only.
 */
public final class BeaconManager {
    private static final BeaconManager INSTANCE = new BeaconManager();
    public static final String TAG = "BeaconManager";

    private boolean started;
    private boolean paused;

    public static BeaconManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        started = true;
        LogEventsUtils.logDebug(TAG, "beacon scanning started");
    }

    public void stop() {
        started = false;
        LogEventsUtils.logDebug(TAG, "beacon scanning stopped");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void bindActivity(Activity activity) {
        LogEventsUtils.logDebug(TAG, "beacons " + (started && !paused ? "scanning" : "idle") + " for " + activity.getLocalClassName());
    }
}

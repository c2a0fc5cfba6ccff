// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the push SDK's store of the last locations response (the push SDK is not served).
 */
public final class LocationStore {
    public static void store(String response, Context context) {
        StringUtils.putString(context, PushPrefs.prefsFileName, Context.MODE_PRIVATE, "last_locations_response", response);
    }
}

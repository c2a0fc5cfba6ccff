// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the push SDK's registration response reader (the push SDK is not served): it keeps
 * the device id the push server gave.
 */
public final class DeviceResponseParser {
    public static void parse(String response, Context context) {
        String id = PushJsonParser.parseId(response);
        if (id != null) PushPrefs.setServerDeviceId(context, id);
    }
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the push SDK's store of the last registered device details (the push SDK is not
 * served).
 */
public final class PushParamsStore {
    public static void save(Context context, Map<String, String> params) {
        StringUtils.putString(context, PushPrefs.prefsFileName, Context.MODE_PRIVATE, "registered_params", new JSONObject(params).toString());
    }
}

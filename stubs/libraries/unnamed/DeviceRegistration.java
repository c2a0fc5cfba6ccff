// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

/**
 * Stand-in for the push SDK's device registration call (the push SDK is not served): it posts the
 * device's details to the push server.
 */
public final class DeviceRegistration {
    public static void update(Context context, TextHttpResponseHandler handler, Map<String, String> params) {
        EventProcessor.getInstance().post(context, "/device", new RequestParams(params), handler);
    }
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.util.Map;

/**
 * Stand-in for the push SDK's session upload (the push SDK is not served): it posts the stored
 * sessions, one JSON object each, to the push server.
 */
public final class StatisticsSender {
    private static final StatisticsSender INSTANCE = new StatisticsSender();

    public static StatisticsSender getInstance() {
        return INSTANCE;
    }

    public void sendSessions(Context context, Map sessions, ResponseHandler handler) {
        if (context == null) return;
        RequestParams params = new RequestParams();
        params.put("appkey", PushPrefs.getServerAppKey(context));
        params.put("device_id", PushPrefs.getServerDeviceId(context));
        params.put("sessions", new JSONArray(sessions.values()).toString());
        EventProcessor.getInstance().post(context, "/sessions", params, handler);
    }
}

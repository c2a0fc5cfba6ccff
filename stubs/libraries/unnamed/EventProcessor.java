// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import ie.nordavex.extremepush.network.HitStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's event processor (the push SDK is not served): it registers the
 * device with the push server and sends it the app's hits (events, tags, attributes, message
 * actions). A hit type with VISIBILITY batching waits until its batch limit or a flush; INSTANT
 * hits go at once. The server is PushPrefs' server URL and the app its server app key.
 */
public final class EventProcessor {
    public static final String TAG = "EventProcessor";
    private static final EventProcessor INSTANCE = new EventProcessor();

    private final AsyncHttpClient client = new AsyncHttpClient();
    private final List<JSONObject> tagHits = new ArrayList<>();
    private final List<JSONObject> impressionHits = new ArrayList<>();
    private Context context;
    private HitStrategy.Type tagBatching = HitStrategy.Type.INSTANT;
    private HitStrategy.Type impressionBatching = HitStrategy.Type.INSTANT;
    private int tagLimit = 1000;
    private int impressionLimit = 1000;

    public static EventProcessor getInstance() {
        return INSTANCE;
    }

    public void init(Context context, HitStrategy.Type tagBatching, HitStrategy.Type impressionBatching,
                     Set<String> serverKeys, int tagLimit, int impressionLimit) {
        this.context = context.getApplicationContext();
        this.tagBatching = tagBatching;
        this.impressionBatching = impressionBatching;
        this.tagLimit = tagLimit;
        this.impressionLimit = impressionLimit;
        updateDevice(context);
    }

    /** Registers the device, or updates its registration; one update runs at a time. */
    public void updateDevice(Context context) {
        // DeviceUpdateHandler reports to the PushManager instance: no update runs without one.
        if (PushManager.instance == null) return;
        if (PushManager.instance.updating) {
            DeferredUpdate.pending = true;
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appkey", PushPrefs.getServerAppKey(context));
        params.put("device_id", PushPrefs.getServerDeviceId(context));
        params.put("token", PushPrefs.getRegistrationIid(context));
        params.put("external_id", PushPrefs.getExternalId(context));
        params.put("user_id", PushPrefs.getUserId(context));
        params.put("user_agent", PushPrefs.getUseragent(context));
        PushManager.instance.setUpdating(true);
        DeviceRegistration.update(context, new DeviceUpdateHandler(context, params), params);
    }

    public void hitEvent(String type, String key, String value) {
        tagHit(hit("event").put("type", type).put("key", key).put("value", value));
    }

    public void hitEventWithData(String type, String key, HashMap<String, String> data) {
        tagHit(hit("event").put("type", type).put("key", key).put("value", new JSONObject(data)));
    }

    public void setExternalId(String externalId) {
        PushPrefs.setExternalId(externalId, context);
        updateDevice(context);
    }

    public void removeTag(String tag) {
        tagHit(hit("tag_remove").put("key", tag));
    }

    public void setAttribute(String key, String value) {
        tagHit(hit("attribute").put("key", key).put("value", value));
    }

    public void removeAttribute(String key, String value) {
        tagHit(hit("attribute_remove").put("key", key).put("value", value));
    }

    public void hitMessageAction(Context context, String messageId, String actionId, Integer open, Integer impression) {
        impressionHit(hit("action").put("id", messageId).put("action", actionId).put("open", open).put("present", impression));
    }

    public void hitMessageOpen(Context context, String messageId) {
        impressionHit(hit("open").put("id", messageId));
    }

    public void hitMessageDismissed(Context context, String messageId) {
        impressionHit(hit("dismiss").put("id", messageId));
    }

    public void hitInAppResponse(Context context, String messageId, String action, int value) {
        impressionHit(hit("inapp").put("id", messageId).put("action", action).put("value", value));
    }

    /** Sends every waiting hit. */
    public void flush() {
        send(tagHits);
        send(impressionHits);
    }

    public void sync() {
        flush();
    }

    public void setTagBatching(HitStrategy.Type type, int limit) {
        tagBatching = type;
        tagLimit = limit;
    }

    public void setImpressionBatching(HitStrategy.Type type, int limit) {
        impressionBatching = type;
        impressionLimit = limit;
    }

    public void setMonitoringIntervals(Context context, int minDistance, int minTime) {
        PushPrefs.setLocationDistance(minDistance, context);
        PushPrefs.setLocationUpdateTimeout(minTime, context);
    }

    public void setLocationUpdates(Context context, int minTime, int max, int priority) {
        PushPrefs.setLocationCheckTimeout(minTime, context);
        PushPrefs.setLocationUpdateTimeout(max, context);
    }

    /** Asks the server for the inbox's unread count, then redraws the badge of [activity]. */
    public void requestInboxBadge(final Context context, final WeakReference<Activity> activity) {
        client.get(context, url(context, "/inbox/badge") + "?device_id=" + PushPrefs.getServerDeviceId(context), new ResponseHandler(TAG, "Failed to get the inbox badge: ") {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                PushPrefs.setInboxBadge(PushJsonParser.parseBadge(response), context);
                PushManager.postEvent(new BadgeUpdateEvent(activity));
            }
        });
    }

    /** Fetches the inbox and keeps it for the inbox screen. */
    public void requestInbox(final Context context) {
        client.get(context, url(context, "/inbox") + "?device_id=" + PushPrefs.getServerDeviceId(context), new ResponseHandler(TAG, "Failed to get the inbox: ") {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                PushPrefs.setInboxMessages(response, context);
            }
        });
    }

    public void post(Context context, String path, RequestParams params, TextHttpResponseHandler handler) {
        client.post(context, url(context, path), params, handler);
    }

    public void get(Context context, String path, TextHttpResponseHandler handler) {
        client.get(context, url(context, path), handler);
    }

    private static String url(Context context, String path) {
        return PushPrefs.getServerUrl(context) + path;
    }

    private Hit hit(String kind) {
        return new Hit(kind);
    }

    private void tagHit(Hit hit) {
        queue(tagHits, hit.json, tagBatching, tagLimit);
    }

    private void impressionHit(Hit hit) {
        queue(impressionHits, hit.json, impressionBatching, impressionLimit);
    }

    private void queue(List<JSONObject> hits, JSONObject hit, HitStrategy.Type batching, int limit) {
        hits.add(hit);
        if (batching == HitStrategy.Type.INSTANT || hits.size() >= limit) send(hits);
    }

    private void send(List<JSONObject> hits) {
        if (hits.isEmpty() || context == null) return;
        RequestParams params = new RequestParams();
        params.put("appkey", PushPrefs.getServerAppKey(context));
        params.put("device_id", PushPrefs.getServerDeviceId(context));
        params.put("hits", new JSONArray(hits).toString());
        hits.clear();
        post(context, "/hits", params, new ResponseHandler(TAG, "Failed to send hits: "));
    }

    /** One hit: its kind, time and fields. */
    private static final class Hit {
        final JSONObject json = new JSONObject();

        Hit(String kind) {
            put("kind", kind).put("timestamp", System.currentTimeMillis() / 1000);
        }

        Hit put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (org.json.JSONException e) {
                LogEventsUtils.logException(TAG, e);
            }
            return this;
        }
    }
}

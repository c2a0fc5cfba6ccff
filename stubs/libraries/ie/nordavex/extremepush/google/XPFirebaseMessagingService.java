// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.google;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;

import unnamed.CarouselNotificationHelper;
import unnamed.EventProcessor;
import unnamed.InAppMessage;
import unnamed.PushJsonParser;
import unnamed.PushManager;
import unnamed.PushPrefs;
import unnamed.PushReceivedHandler;
import unnamed.RegistrationEvent;

/**
 * Stand-in for the push SDK's messaging service (the push SDK is not served). A message whose
 * "message" data the SDK parses is acknowledged to the push server; while the app is in front and
 * foreground notifications are off it goes to the running app as a local broadcast, else it is
 * shown as a notification (with its carousel, if it has one). A new token is stored and the device
 * registration updated.
 */
public class XPFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        handleMessage(getApplicationContext(), message);
    }

    @Override
    public void onNewToken(String token) {
        handleNewToken(getApplicationContext(), token);
    }

    public static void handleMessage(Context context, RemoteMessage data) {
        String json = data.getData().get("message");
        InAppMessage message = json == null ? null : PushJsonParser.parsePush(json, new WeakReference<>(context), false);
        if (message == null) return;

        Intent extras = new Intent("ie.nordavex.extremepush.action_message");
        extras.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
        RequestParams params = new RequestParams();
        params.put("appkey", PushPrefs.getServerAppKey(context));
        params.put("device_id", PushPrefs.getServerDeviceId(context));
        params.put("id", message.id);
        EventProcessor.getInstance().post(context, "/received", params, new PushReceivedHandler(context, extras, json));

        if (PushPrefs.isActivityState(context) && !PushPrefs.isShowForegroundNotifications(context)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(extras);
        } else {
            CarouselNotificationHelper.prepareCarousel(message, extras, context);
        }
    }

    public static void handleNewToken(Context context, String token) {
        PushManager.postEvent(new RegistrationEvent(token));
        PushPrefs.setRegistrationIid(token, context);
        EventProcessor.getInstance().updateDevice(context);
    }
}

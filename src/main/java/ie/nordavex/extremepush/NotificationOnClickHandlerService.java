/*
 * Handles taps on push notifications: a started service reads the InAppMessage from the intent
 * extras and picks one of three paths. Carousel arrow taps move a per-message index in
 * CarouselNotificationHelper.carouselIndexes and show the notification again. A body tap resolves
 * a target activity and opens it through OnclickPushActivity. An action-button tap opens a URL,
 * dispatches a deeplink, fires a JSON-described intent or opens the app in the foreground, then
 * records the click and closes the system dialogs. onStartCommand sets pendingIntent just before
 * startClickActivity reads it.
 */
package ie.nordavex.extremepush;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import ie.nordavex.extremepush.ui.OnclickPushActivity;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CarouselNotificationHelper;
import unnamed.InAppMessage;
import unnamed.LogEventsUtils;
import unnamed.NotificationDispatcher;
import unnamed.PushManager;
import unnamed.PushPrefs;
import unnamed.PushStatsTracker;
import unnamed.StringUtils;

/**
 * Service that get the event of the user click on a notification. 
 */
public class NotificationOnClickHandlerService extends Service {

    /**
     * Used as the tag for every log call in this service.
     */
    public static String tag = NotificationOnClickHandlerService.class.getSimpleName();

    /**
     * Written just before each startClickActivity call, which reads it.
     */
    public Intent pendingIntent;

    /**
     * Stores the target intent through PushPrefs and passes it as the "mIntent" extra to
     * OnclickPushActivity in a new, cleared task; NEW_TASK is required when starting an activity
     * from a Service context.
     */
    public void startClickActivity() {
        PushPrefs.setInboxIntent(pendingIntent);
        Intent intent = new Intent(this, OnclickPushActivity.class);
        intent.putExtra("mIntent", pendingIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    
    /**
     * An unseen message starts at index 0, so the first right tap stores 1; the message is then
     * rebuilt with applyCarouselDeeplink and shown again.
     */
    public void incrementCount(InAppMessage message)
    {
        if (CarouselNotificationHelper.carouselIndexes.get(message.id) == null) {
            CarouselNotificationHelper.carouselIndexes.put(message.id, 0);
        }

        CarouselNotificationHelper.carouselIndexes.put(message.id,  CarouselNotificationHelper.carouselIndexes.get(message.id) + 1);

        InAppMessage message2 = CarouselNotificationHelper.applyCarouselDeeplink(message);

        CarouselNotificationHelper.showNotification(getApplicationContext(), message2, null, true);
    }
    
    /**
     * The index is not clamped here: a first left tap on an unseen message stores -1.
     */
    public void decrementCount(InAppMessage message)
    {
        if (CarouselNotificationHelper.carouselIndexes.get(message.id) == null) {
            CarouselNotificationHelper.carouselIndexes.put(message.id, 0);
        }

        CarouselNotificationHelper.carouselIndexes.put(message.id,  CarouselNotificationHelper.carouselIndexes.get(message.id) - 1);

        InAppMessage message2 = CarouselNotificationHelper.applyCarouselDeeplink(message);

        CarouselNotificationHelper.showNotification(getApplicationContext(), message2, null, true);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Bundle globalExtras = intent.getExtras();

        // A missing message ends the command without any action.
        InAppMessage message = globalExtras.getParcelable("ie.nordavex.extremepush.GCMIntenService.extras_push_message");
        
        // sanity check for message
        if( message == null )
            return START_NOT_STICKY;
        
        if(intent.hasExtra("carouselButton")){
            // Any value other than "leftButton", in any letter case, counts as a right-arrow tap.
            if(intent.getStringExtra("carouselButton").equalsIgnoreCase("leftButton")){
                decrementCount(message);
            }
            else{
                incrementCount(message);
            }
        }
        else{
            String bId = "";
            // With no clicked-button extra, bId defaults to the message id, so a plain body tap
            // takes the main-action path below.
            if (intent.hasExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked")) {
                bId = intent.getStringExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked");
            } else {
                bId = message.id;
            }

            if (bId.equalsIgnoreCase(message.id)) {
                // we clicked main action
                // proceed to extras
                String pkg_name = getApplicationContext().getPackageName();
                // obtain target activity from config or lets user override in info bundle
                String targActivity = PushPrefs.getNotificationTargetActivity(this);
                // "notifyintent" replaces the configured activity only if Class.forName can load
                // it; otherwise the failure is logged and the configured one is kept.
                if (message.data.containsKey("notifyintent")) {
                    String activity = message.data.get("notifyintent");
                    if (!TextUtils.isEmpty(activity)) {
                        boolean success = true;
                        try {
                            Class.forName(activity);
                        } catch (ClassNotFoundException e) {
                            StringUtils.logConcat("Activity class not found: ", activity, tag);
                            success = false;
                        }
                        if (success) {
                            targActivity = activity;
                        }
                    }
                }
                // With no target activity nothing is launched, but the command still ends
                // normally.
                if (!TextUtils.isEmpty(targActivity)) {
                    // check if we have a whitelist
                    try {
                        Set<String> whitelist = PushPrefs.getNotificationWhitelist(this);
                        String defActivity = PushPrefs.getNotificationDefaultActivity(this);
                        // A non-empty whitelist that lacks the target swaps in the default
                        // activity, but only if a default is set. Errors while reading preferences
                        // are logged and the current target is used.
                        if (whitelist != null && whitelist.size() > 0 && !whitelist.contains(targActivity)) {
                            if (!TextUtils.isEmpty(defActivity)) {
                                targActivity = defActivity;
                            }
                        }
                        
                    } catch (Exception e) {
                        LogEventsUtils.logException(tag, e);
                    }
                    pendingIntent = new Intent();
                    pendingIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
                    pendingIntent.putExtra("ie.nordavex.extremepush.extras_from_notification", true);
                    pendingIntent.setClassName(pkg_name, targActivity);
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The action is "open activity" followed by the message id, e.g. id 42 gives
                    // "open activity42".
                    pendingIntent.setAction("open activity" + message.id);
                    startClickActivity();
                }
                return START_NOT_STICKY;
            } else {
                // we clicked one of actions
                if (message.actions != null) {
                    // Buttons are matched by id, ignoring case, and the loop keeps going after a
                    // match.
                    for (int i = 0; i < message.actions.size(); i++) {
                        if (message.actions.get(i).id.equalsIgnoreCase(bId)) {
                            // srcAction starts at 1 and becomes null, with srcActivity set to 1,
                            // once a URL, deeplink or foreground path runs; these values reach
                            // trackClick.
                            Integer srcAction = 1;
                            // message.id is parsed with Integer.valueOf, so a non-numeric id
                            // throws here.
                            PushStatsTracker.getInstance(this).record(Integer.valueOf(message.id));
                            message.actions.get(i).openFlag.equals("1");
                            String url = null;
                            String deeplink = null;
                            String clickedId = null;
                            Intent intentUrl = null;
                            Integer srcActivity = null;
                            // The literal string "null" marks a missing URL. The URL is decoded
                            // twice, so "%2520" becomes "%20" and then a space. The view intent is
                            // only built here; it starts after the click is tracked.
                            if (!message.actions.get(i).url.equals("null") && !message.actions.get(i).mode.equals("foreground")) {
                                LogEventsUtils.logDebug(tag, "type = url");
                                url = message.actions.get(i).url;
                                String decodedUrl = URLDecoder.decode(URLDecoder.decode(url));
                                Uri webpage = Uri.parse(decodedUrl);
                                intentUrl = new Intent(Intent.ACTION_VIEW, webpage);
                                intentUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                srcActivity = 1;
                                srcAction = null;
                            }

                            // A deeplink is handed to PushManager.dispatchTag; intentData is only
                            // used when the deeplink is "null".
                            if (!message.actions.get(i).deeplink.equals("null")) {
                                LogEventsUtils.logDebug(tag, "type = deeplink");
                                deeplink = message.actions.get(i).deeplink;
                                PushManager.instance.dispatchTag(message.actions.get(i).deeplink);
                                srcActivity = 1;
                                srcAction = null;
                            } else {
                                if (message.actions.get(i).intentData != null) {
                                    try {
                                        JSONObject actionIntent = message.actions.get(i).intentData;
                                        // intentData needs an "action" string and may add "data",
                                        // arrays of objects under "extraLong" and "extraString"
                                        // whose keys become extras, and "type"; a missing action
                                        // throws JSONException, which is caught below.
                                        Intent operationIntent = new Intent(actionIntent.getString("action"));

                                        if (actionIntent.has("data")) {
                                            operationIntent.setData(Uri.parse(actionIntent.getString("data")));
                                        }

                                        if (actionIntent.has("extraLong")) {
                                            JSONArray extrasLong = actionIntent.getJSONArray("extraLong");
                                            for (int n = 0; n < extrasLong.length(); n++) {
                                                Iterator<String> iter = ((JSONObject) extrasLong.get(n)).keys();
                                                while (iter.hasNext()) {
                                                    String key = iter.next();
                                                    long value = ((JSONObject) extrasLong.get(n)).getLong(key);
                                                    operationIntent.putExtra(key, value);
                                                }
                                            }
                                        }
                                        if (actionIntent.has("extraString")) {
                                            JSONArray extrasString = actionIntent.getJSONArray("extraString");
                                            for (int s = 0; s < extrasString.length(); s++) {
                                                Iterator<String> iterator = ((JSONObject) extrasString.get(s)).keys();
                                                while (iterator.hasNext()) {
                                                    String key = iterator.next();
                                                    String value = ((JSONObject) extrasString.get(s)).getString(key);
                                                    operationIntent.putExtra(key, value);
                                                }
                                            }
                                        }
                                        if (actionIntent.has("type")) {
                                            operationIntent.setType(actionIntent.getString("type"));

                                        }
                                        operationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        // SEND intents are wrapped in a chooser titled "Share Url"
                                        // so the user picks the target app.
                                        if (actionIntent.getString("action").equals("android.intent.action.SEND")) {
                                            Intent shareIntentChooser = Intent.createChooser(operationIntent, "Share Url");
                                            shareIntentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(shareIntentChooser);
                                        } else {
                                            startActivity(operationIntent);
                                        }
                                    } catch (JSONException | ActivityNotFoundException e) {
                                        // JSON errors and a missing activity are only logged;
                                        // click tracking below still runs.
                                        LogEventsUtils.logError(tag, e.getMessage());
                                    }
                                }
                            }
                            // Foreground mode copies the button's URL (double-decoded, skipped if
                            // "null") and deeplink onto the message and opens the app like a body
                            // tap, adding the clicked button id as an extra.
                            if (message.actions.get(i).mode.equals("foreground")) {
                                String pkg_name = getApplicationContext().getPackageName();
                                // obtain target activity from config or lets user override in info bundle
                                String targActivity = PushPrefs.getNotificationTargetActivity(this);
                                String url2 = URLDecoder.decode(URLDecoder.decode(message.actions.get(i).url));
                                if (!url2.equals("null")) {
                                    message.url = URLDecoder.decode(URLDecoder.decode(message.actions.get(i).url));
                                }
                                message.deeplink = message.actions.get(i).deeplink;
                                if (message.data.containsKey("notifyintent")) {
                                    String activity = message.data.get("notifyintent");
                                    if (!TextUtils.isEmpty(activity)) {
                                        boolean success = true;
                                        try {
                                            Class.forName(activity);
                                        } catch (ClassNotFoundException e) {
                                            StringUtils.logConcat("Activity class not found: ", activity, tag);
                                            success = false;
                                        }
                                        if (success) {
                                            targActivity = activity;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(targActivity)) {
                                    pendingIntent = new Intent();
                                    pendingIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked", bId);
                                    pendingIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
                                    pendingIntent.putExtra("ie.nordavex.extremepush.extras_from_notification", true);
                                    pendingIntent.setClassName(pkg_name, targActivity);
                                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    pendingIntent.setAction("open activity" + message.id);
                                    startClickActivity();
                                }
                                srcActivity = 1;
                                srcAction = null;
                            }
                            // clickedId is set only when srcAction became null, i.e. a URL,
                            // deeplink or foreground path ran; an intent-only button is tracked
                            // with a null clickedId.
                            if (srcAction == null || srcAction != 1) {
                                clickedId = bId;
                            }
                            NotificationDispatcher.getInstance().trackClick(this, message.id, clickedId, srcActivity, srcAction);
                            PushManager manager = PushManager.instance;
                            if (intentUrl != null) {
                                // The URL is opened after trackClick has recorded the click.
                                startActivity(intentUrl);
                            }

                            // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade after
                            // the action.
                            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                            // If clickedId is null, equalsIgnoreCase(null) is false for every
                            // later button, so no other button matches; otherwise the same id is
                            // still matched.
                            bId = clickedId;
                        }
                    }
                }
            }
        }
        
        // START_NOT_STICKY on every path means the system does not restart the service after
        // killing it.
        return START_NOT_STICKY;
    }
}

/*
 * Creates Android 8+ notification channels and picks one for a notification builder.
 * createDefaultChannels registers a default channel and a high-importance priority channel, named
 * from PushPrefs or the app label. createSoundChannel registers a pair of channels that play a raw
 * resource sound, and records the sound in a JSON map in PushPrefs so the same sound is not set up
 * twice. setChannel prefers an existing channel with the given id and otherwise falls back to the
 * priority or default id by priority. A null context makes the channel-creating methods return
 * without effect.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NotificationChannels Class
 * Creates notification channels and assigns them to notifications.
 * If the getNotificationChannelName under PushPrefs has a value, that value will be used as
 * the name of the default channel.
 * Otherwise, the app label name will be used.
 */
@TargetApi(26)
public class NotificationChannels {
    /**
     * Fallback id used by setChannel when no matching channel exists and priority is below 1;
     * createDefaultChannels registers it.
     */
    public static final String DEFAULT_CHANNEL_ID = "xp_default_channel";
    /**
     * Fallback id for priority 1 or higher, registered with high importance by
     * createDefaultChannels.
     */
    public static final String PRIORITY_CHANNEL_ID = "xp_priority_channel";
    public static final String TAG = NotificationChannels.class.getSimpleName();


    /**
     * Registers the given channel with the notification manager.
     */
    public static void createChannel(Context context, NotificationChannel channel) {
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Creates a default channel and priority channel in android 8+.
     * Will use the application name as the channel name and the priority prefix + app name
     * as the priority channel name
     * unless a notification channel name is stored in PushPrefs
     */
    public static void createDefaultChannels(Context context) {
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String getNotificationChannelName = PushPrefs.getNotificationChannelName(context);
            // An empty stored name means none was configured, so the app label from getAppName is
            // used.
            String defaultChannelName = getNotificationChannelName.equals("")
                    ? getAppName(context) : getNotificationChannelName;
            // The priority channel's name is the default name with the "priority_" prefix.
            String priorityChannelName = StringUtils.concat("priority_", defaultChannelName);
            // Both channels get the same lights, color and vibration; only importance differs,
            // default here and high for the priority channel.
            NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                    defaultChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel priorityChannel = new NotificationChannel(PRIORITY_CHANNEL_ID,
                    priorityChannelName, NotificationManager.IMPORTANCE_HIGH);
            defaultChannel.setDescription("The default notification channel used by this app");
            priorityChannel.setDescription("The priority notification channel used by this app");
            defaultChannel.enableLights(true);
            priorityChannel.enableLights(true);
            defaultChannel.setLightColor(Color.RED);
            priorityChannel.setLightColor(Color.RED);
            defaultChannel.enableVibration(true);
            priorityChannel.enableVibration(true);
            // Vibration pattern in milliseconds, alternating off and on: no delay, 250 on, 250
            // off, 250 on.
            defaultChannel.setVibrationPattern(new long[]{0, 250, 250, 250});
            priorityChannel.setVibrationPattern(new long[]{0, 250, 250, 250});
            // The ids are fixed, so calling this again targets the same two channels instead of
            // adding new ones.
            notificationManager.createNotificationChannel(defaultChannel);
            notificationManager.createNotificationChannel(priorityChannel);
        }
    }

    /**
     * Creates a default and a priority Notification Channel with a user-specified sound,
     * unless one for that sound is already stored in PushPrefs
     *
     * @param sound        The name of the sound file in the res/raw directory
     */
    public static void createSoundChannel(Context context, String channelName, String sound) {
        if (context != null) {
            // Stays null when nothing is stored and is then replaced by an empty map below.
            JSONObject notificationSounds = null;
            try {
                // The stored value is a JSON object that maps each sound already set up to its
                // channel name.
                if (PushPrefs.getNotificationSounds(context) != null) {
                    notificationSounds = new JSONObject(PushPrefs.getNotificationSounds(context));
                }
                if (notificationSounds != null) {
                    // A sound already recorded returns here, so no channels are created and
                    // nothing is saved.
                    if (notificationSounds.has(sound)) {
                        LogEventsUtils.logDebug(TAG, "Notification Channel already exists");
                        return;
                    }
                } else {
                    notificationSounds = new JSONObject();
                }
                // Records the new sound in memory only; the map is saved at the end, after both
                // channels are registered.
                notificationSounds.put(sound, channelName);

            } catch (JSONException e) {
                // Stored JSON that cannot be parsed abandons the call before any channel is
                // created.
                LogEventsUtils.logDebug(TAG, "Notification Channel not created due to JSON Exception");
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The sound name is the channel id itself, and the priority channel's id and name join
            // "priority" to the sound and channel name.
            NotificationChannel channel = new NotificationChannel(sound, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel priorityChannel = new NotificationChannel(StringUtils.concat(sound, "priority"),
                    StringUtils.concat(channelName, "priority"), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Notification channel with sound " + sound);
            channel.enableLights(true);
            priorityChannel.setDescription("Notification channel with sound " + sound);
            priorityChannel.enableLights(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(Uri.parse(StringUtils.newBuilder("android.resource://")
                    .append(context.getPackageName())
                    .append("/raw/")
                    .append(sound)
                    .toString()), audioAttributes);
            // Builds the same URI as above by plain string concatenation.
            priorityChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound), audioAttributes);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0, 250, 250, 250});
            notificationManager.createNotificationChannel(channel);
            priorityChannel.setLightColor(Color.RED);
            priorityChannel.enableVibration(true);
            priorityChannel.setVibrationPattern(new long[]{0, 250, 250, 250});
            notificationManager.createNotificationChannel(priorityChannel);
            // Saved last, so a sound is recorded only after both of its channels were created.
            PushPrefs.setNotificationSounds(notificationSounds.toString(), context);
        }
    }


    /**
     * Return the application label name or default channel as a string
     * if the application's information can't be retrieved for any reason.
     */
    public static String getAppName(Context context) {
        String appName;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelNameId = applicationInfo.labelRes;
            // A labelRes of 0 means the label is a literal string rather than a resource, so
            // nonLocalizedLabel is used; otherwise the resource string is looked up.
            appName = labelNameId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelNameId);
        } catch (Exception e) {
            // Any failure, such as a null context or a missing literal label, falls back to this
            // fixed name.
            appName = "default_channel";
        }
        return appName;
    }

    public static boolean channelExists(Context context, String channelId) {
        boolean exists = false;
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // False when the context is null or the manager has no channel with that id.
            exists = notificationManager.getNotificationChannel(channelId) != null;
        }
        return exists;
    }

    public static NotificationCompat.Builder setChannel(final Context context, NotificationCompat.Builder notification, final String channelName, int priority) {
        // channelName is matched as a channel id, and an existing one wins over the priority rule;
        // e.g. with no channel "alerts", priority 2 gives xp_priority_channel and priority 0 gives
        // xp_default_channel.
        if (channelExists(context, channelName)) {
            notification.setChannelId(channelName);
        } else if (priority >= 1) {
            notification.setChannelId(PRIORITY_CHANNEL_ID);
        } else {
            notification.setChannelId(DEFAULT_CHANNEL_ID);
        }
        // Returns the same builder it changed, for chaining.
        return notification;
    }
}

/*
 * Keeps the push library's settings and runtime state in one private SharedPreferences file, with
 * a static getter and setter for each value. Every accessor first calls isContextUsable, which
 * tries to open that file and catches any exception; when the check fails, a getter returns a
 * fixed default and a setter writes nothing. Many setters pass the write to StringUtils.putString
 * or putBoolean with mode 0, while others build an Editor here and call apply. The user, temporary
 * and current id accessors prefer the application context held in PushManager.appContextRef and
 * fall back to their argument. Some values depend on each other: setInboxHtml stamps the time that
 * isInboxExpired measures, and setInboxMessages writes only while getCurrentId equals getUserId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.text.TextUtils;

import ie.nordavex.extremepush.ui.InboxActivity;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no SharedPreferences instance of its own. Each call looks the file up again through the
 * Context it is given, so a method only works when that context passes isContextUsable.
 */
public final class PushPrefs
{
	/**
	 * Log tag passed to LogEventsUtils.logDebug by isContextUsable and setInboxBadge.
	 */
	public static final String TAG = "by4";

	/**
	 * Name of the single preferences file that every accessor opens, and the name passed to
	 * StringUtils.putString and putBoolean. All reads and writes therefore meet in one file.
	 * Renaming it would leave every value stored so far behind in the old file.
	 */
	public static final String prefsFileName = "gcmlib_pref";

	/**
	 * Storage keys. A getter and its setter must use the same constant, and changing a key's
	 * string makes any value already saved under the old string unreachable. The keys mix naming
	 * styles, and some contain spaces; SharedPreferences accepts these as ordinary strings.
	 */
	public static final String propertyDeviceKeyKey = "SHARED_PROPERTY_DEVICE_KEY";
	public static final String propertyAppVersionKey = "SHARED_PROPERTY_APP_VERSION";
	public static final String publicKeysKey = "SHARED_PUBLIC_KEYS";
	public static final String tagStoreLimitKey = "SHARED_TAG_STORE_LIMIT";
	public static final String impStoreLimitKey = "SHARED_IMP_STORE_LIMIT";
	public static final String sessionStoreLimitKey = "SHARED_SESSION_STORE_LIMIT";
	public static final String oldLocationsKey = "old_locations";
	public static final String fallbackLocationsKey = "SHARED_FALLBACK_LOCATIONS";
	public static final String fallbackSenderIdKey	= "fallback_sender_id";
	public static final String senderIdKey = "sender_id";
	public static final String propertyTagBatchingKey = "SHARED_PROPERTY_TAG_BATCHING";
	public static final String propertyImpBatchingKey = "SHARED_PROPERTY_IMP_BATCHING";
	public static final String registrationIidKey	= "registration_iid";
	public static final String geoEnabledKey = "geo_enabled";
	public static final String beaconEnabledKey = "beacon_enabled";
	public static final String defaultGeoXmppKey = "SHARED_DEFAULT_GEO_XMPP";
	public static final String defaultBeaconXmppKey = "SHARED_DEFAULT_BEACON_XMPP";
	public static final String promptTurnLocationKey = "prompt_turn_location";
	public static final String logsEnabledKey = "shared_logs_enabled";
	public static final String logIntentsEnabledKey = "shared_log_intents_enabled";
	public static final String fileLogsEnabledKey = "SHARED_FILE_LOGS_ENABLED";
	public static final String locationDistanceKey	= "location_distance";
	public static final String locationUpdateTimeoutKey = "location_update_timeout";
	public static final String locationCheckTimeoutKey	= "location_check_timeout";
	/**
	 * The latitude and longitude keys are used by both setSavedLocation and setSharedLocation and
	 * by both location getters. The two pairs of methods therefore read and overwrite the same two
	 * floats.
	 */
	public static final String locationLatitudeKey = "shared_location_latitude";
	public static final String locationLongitudeKey = "shared_location_longitude";
	/**
	 * Separate from locationLatitudeKey: this key holds the String written by setCurrentLatitude,
	 * not a float coordinate.
	 */
	public static final String currentLatitudeKey = "current device latitude";
	public static final String activityStateKey = "activity_state";
	public static final String lastPushIdKey = "last_push_id";
	public static final String lastNotificationPushIdKey = "last_notification_push_id";
	public static final String lowPowerBeaconsKey = "low_power_beacons";
	public static final String lowPowerGeoKey = "low_power_geo";
	public static final String debugEnabledKey	= "SHARED_DEBUG_ENABLED";
	public static final String referrerKey = "SHARED_REFERRER";
	public static final String startSessionEnabledKey = "SHARED_START_SESSION_ENABLED";
	public static final String startForegroundSessionEnabledKey = "SHARED_START_FOREGROUND_SESSION_ENABLED";
	public static final String adidKey = "SHARED_ADID";
	public static final String userIdKey = "SHARED_USER_ID";
	public static final String tempIdKey = "SHARED_TEMP_ID";
	public static final String currentIdKey = "SHARED_CURRENT_ID";
	public static final String externalIdKey = "SHARED_EXTERNAL_ID";
	public static final String attributionsEnabledKey = "SHARED_ATTRIBUTIONS_ENABLED";
	public static final String gcmEnabledKey = "gcm_enabled";
	public static final String immediatePushProcessingKey = "SHARED_IMMEDIATE_PUSH_PROCESSING";
	public static final String inappEnabledKey = "inapp_enabled";
	public static final String useragentKey = "SHARED_USERAGENT";
	public static final String iconKey = "SHARED_ICON";
	public static final String subscriptionStatusKey = "SHARED_SUBSCRIPTION_STATUS";
	public static final String showForegroundNotificationsKey = "SHARED_SHOW_FOREGROUND_NOTIFICATIONS";
	public static final String requestPermissionsKey = "SHARED_REQUEST_PERMISSIONS";
	public static final String notificationActivityKey = "SHARED_NOTIFICATION_ACTIVITY";
	public static final String notificationDefaultActivityKey	= "shared_notification_default_activity";
	public static final String notificationSoundsKey = "SHARED_NOTIFICATION_SOUNDS";
	public static final String notificationWhitelistKey = "shared_notification_whitelist";
	public static final String notificationChannelNameKey = "SHARED_NOTIFICATION_CHANNEL_NAME";
	public static final String usingOwnNotificationChannelKey = "SHARED_USING_OWN_NOTIFICATION_CHANNEL";
	public static final String ownDefaultChannelKey = "SHARED_OWN_DEFAULT_CHANNEL";
	public static final String ownPriorityChannelKey = "SHARED_OWN_PRIORITY_CHANNEL";
	public static final String wearNotificationBackgroundKey = "SHARED_WEAR_NOTIFICATION_BACKGROUND";
	public static final String inboxIconKey = "SHARED_INBOX_ICON";
	public static final String inboxEnabledKey = "SHARED_INBOX_ENABLED";
	public static final String inboxUnavailableMessageKey = "SHARED_INBOX_UNAVAILABLE_MESSAGE";
	public static final String inboxMessagesKey = "SHARED_INBOX_MESSAGES";
	public static final String inboxInvalidationIntervalKey	= "SHARED_INBOX_INVALIDATION_INTERVAL";
	public static final String inboxHtmlKey = "SHARED_INBOX_HTML";
	public static final String inboxLastUpdatedKey	= "SHARED_INBOX_LAST_UPDATED";
	public static final String inboxFullscreenKey = "SHARED_INBOX_FULLSCREEN";
	public static final String inboxUrlKey = "SHARED_INBOX_URL";
	public static final String inboxBadgeKey = "SHARED_INBOX_BADGE";
	public static final String inboxBadgeEnabledKey = "SHARED_INBOX_BADGE_ENABLED";
	public static final String inboxBadgeForegroundKey	= "SHARED_INBOX_BADGE_FOREGROUND";
	public static final String inboxBadgeBackgroundKey	= "SHARED_INBOX_BADGE_BACKGROUND";
	public static final String mainActivityKey = "main_activity";
	public static final String ibeaconUuidsKey	= "ibeacon_uuids";
	public static final String beaconScanTimeKey = "SHARED_BEACON_SCAN_TIME";
	public static final String beaconScanIntervalKey = "SHARED_BEACON_SCAN_INTERVAL";
	public static final String beaconForegroundTimeoutKey = "SHARED_BEACON_FOREGROUND_TIMEOUT";
	public static final String beaconForegroundScanKey = "SHARED_BEACON_FOREGROUND_SCAN";
	public static final String beaconBackgroundTimeoutKey = "SHARED_BEACON_BACKGROUND_TIMEOUT";
	public static final String beaconBackgroundScanKey	= "SHARED_BEACON_BACKGROUND_SCAN";
	public static final String beaconExitDelayKey = "SHARED_BEACON_EXIT_DELAY";
	public static final String serverUrlKey = "server_url";
	public static final String serverDeviceIdKey = "server_device_id";	
	public static final String serverAppKeyKey = "server_app_key";
	public static final String countryUuidKey = "country uuid";
	public static final String adminLogsEnabledKey = "shared_admin_logs_enabled";
	public static final String defaultLimitKey = "SHARED_DEFAULT_LIMIT";
	public static final String notificationCallbacksEnabledKey = "SHARED_NOTIFICATION_CALLBACKS_ENABLED";
	public static final String locationTrackingKey = "SHARED_LOCATION_TRACKING";

	/**
	 * Process-wide Intent set by setInboxIntent. It lives only in memory and is never written to
	 * the preferences file, so it is null again after the process restarts.
	 */
	public static Intent inboxIntent = null;

	/**
	 * Returns false both when the flag was never written and when the context is unusable, so
	 * callers cannot tell these two cases apart.
	 */
	public static boolean isGeoEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(geoEnabledKey, false);
        }

        return false;
	}

	/**
	 * Defaults to true when the key is absent, but returns false when the context is unusable, so
	 * the two fallbacks differ.
	 */
	public static boolean isShowForegroundNotifications(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(showForegroundNotificationsKey, true);
        }

        return false;
	}
	
	/**
	 * Reads the string stored by setCurrentLatitude. Returns an empty string when nothing is
	 * stored or when the context is unusable.
	 */
	public static String getCurrentLatitude(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(currentLatitudeKey, "");
        }

        return "";
	}
	
	/**
	 * Returns false unless setStartForegroundSessionEnabled stored true.
	 */
	public static boolean isStartForegroundSessionEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(startForegroundSessionEnabledKey, false);
        }

        return false;
	}
	
	/**
	 * Returns a new TreeSet ordered by the default-locale Collator, built as a copy of the stored
	 * set. Callers may change the result without touching the set that SharedPreferences returned.
	 */
	public static TreeSet<String> getIbeaconUuids(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            // The default is used only when the key is absent. It is empty, so in that case the
            // copy below is empty too.
            Set<String> uuids = prefs.getStringSet(ibeaconUuidsKey, new TreeSet<String>(Collator.getInstance()));
            // The stored elements are added again into a set ordered by the Collator. Under
            // TreeSet rules, strings that the Collator compares as equal keep only one entry.
            TreeSet<String> treeSet = new TreeSet<>(Collator.getInstance());
            treeSet.addAll(uuids);
            return treeSet;
        }

        // An unusable context gives an empty set with the same ordering, never null.
        return new TreeSet<>(Collator.getInstance());
	}

	/**
	 * Returns false unless setStartSessionEnabled stored true, and also false for an unusable
	 * context.
	 */
	public static boolean isStartSessionEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(startSessionEnabledKey, false);
        }

        return false;
	}
	
	/**
	 * Returns null when no icon string was stored or when the context is unusable.
	 */
	public static String getIcon(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(iconKey, null);
        }

        return null;
	}

	/**
	 * Falls back to the string "1" both when the key is absent and when the context is unusable.
	 */
	public static String getSubscriptionStatus(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(subscriptionStatusKey, "1");
        }

        return "1";
	}
	
	/**
	 * Returns false unless setImmediatePushProcessing stored true.
	 */
	public static boolean isImmediatePushProcessing(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(immediatePushProcessingKey, false);
        }

        return false;
	}
	
	/**
	 * The limit defaults to 1000 when unset or when the context is unusable, until
	 * setTagStoreLimit writes an int.
	 */
	public static int getTagStoreLimit(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getInt(tagStoreLimitKey, 1000);
        }

        return 1000;
	}
	
	/**
	 * Same 1000 default as the tag limit; setImpStoreLimit overrides it.
	 */
	public static int getImpStoreLimit(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getInt(impStoreLimitKey, 1000);
        }

        return 1000;
	}
	
	/**
	 * Returns false unless setPropertyTagBatching stored true.
	 */
	public static boolean isPropertyTagBatching(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(propertyTagBatchingKey, false);
        }

        return false;
	}
	
	/**
	 * Returns false unless setPropertyImpBatching stored true.
	 */
	public static boolean isPropertyImpBatching(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(propertyImpBatchingKey, false);
        }

        return false;
	}
	
	/**
	 * Returns an empty string when no user agent was stored by setUseragent.
	 */
	public static String getUseragent(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName,
                    Context.MODE_PRIVATE);
            return prefs.getString(useragentKey, "");
        }

        return "";
	}	
	
	/**
	 * Defaults to true in both fallback cases, so in-app handling stays on unless setInappEnabled
	 * stored false.
	 */
	public static boolean isInappEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(inappEnabledKey, true);
        }

        return true;
	}	
	
	/**
	 * Returns null when setWearNotificationBackground never ran or the context is unusable.
	 */
	public static String getWearNotificationBackground(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(wearNotificationBackgroundKey, null);
        }

        return null;
	}
	
	/**
	 * Returns the badge count stored as an int by setInboxBadge, or 0 when it is absent.
	 */
	public static int getInboxBadge(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getInt(inboxBadgeKey, 0);
        }

        return 0;
	}	
	
	/**
	 * Records the class name of the passed Activity as the main activity.
	 * getNotificationTargetActivity falls back to this value when no notification activity is
	 * configured.
	 */
	public static void saveMainActivity(Context context)
	{
        if(isContextUsable(context)) {
            // Contexts that are not an Activity, such as an application context, are ignored, and
            // any earlier stored value stays in place.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The inbox screen is excluded by comparing class names, so opening it never
                // replaces the stored main activity. A subclass of InboxActivity has a different
                // name and would still be stored.
                if (!activity.getClass().getName().equals(InboxActivity.class.getName())) {
                    SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
                    Editor editor = prefs.edit();
                    // context and activity are the same object here, so this stores the activity's
                    // class name.
                    editor.putString(mainActivityKey, context.getClass().getName());
                    editor.apply();
                }
            }
        }
	}	
	
	/**
	 * Returns false unless setInboxEnabled stored true.
	 */
	public static boolean isInboxEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(inboxEnabledKey, false);
        }

        return false;
	}
	
	/**
	 * Returns false unless setInboxFullscreen stored true.
	 */
	public static boolean isInboxFullscreen(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(inboxFullscreenKey, false);
        }

        return false;
	}
	
	/**
	 * Returns the HTML written by setInboxHtml, or an empty string when none has been stored.
	 */
	public static String getInboxHtml(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(inboxHtmlKey, "");
        }

        return "";
	}	
	
	/**
	 * Compares the timestamp in seconds that setInboxHtml wrote against the invalidation interval,
	 * which is added to it as a number of seconds.
	 */
	public static boolean isInboxExpired(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            // A missing timestamp reads as 0. With any real clock the first condition below then
            // holds, so an inbox never saved counts as expired.
            Long lastUpdate = prefs.getLong(inboxLastUpdatedKey, 0);
            // getInboxInvalidationInterval checks the context again and supplies
            // PushDefaults.defaultInboxInvalidationInterval when no interval was stored.
            long intervals = getInboxInvalidationInterval(context);
            // Expired when the interval has elapsed, or when the stored time lies ahead of now,
            // for example after the clock was set back. Example with lastUpdate 1000 and interval
            // 3600: at now 5000, 4600 < 5000, so expired; at now 2000, neither test holds; at now
            // 900, 1000 > 900, so expired.
            return lastUpdate + intervals < System.currentTimeMillis() / 1000 ||
                    lastUpdate > System.currentTimeMillis() / 1000;
        }

        // An unusable context reports not expired. This is the opposite of the never-saved case
        // above.
        return false;
	}
	
	/**
	 * Returns null when no inbox icon was stored or when the context is unusable.
	 */
	public static String getInboxIcon(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(inboxIconKey, null);
        }

        return null;
	}
	
	/**
	 * Returns the interval that isInboxExpired adds to a timestamp in seconds. The PushDefaults
	 * constant applies whenever setInboxInvalidationInterval has not run.
	 */
	public static long getInboxInvalidationInterval(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getLong(inboxInvalidationIntervalKey, PushDefaults.defaultInboxInvalidationInterval);
        }

        return PushDefaults.defaultInboxInvalidationInterval;
	}
	
	/**
	 * Returns an empty string when absent. Writes reach this key only through setInboxMessages,
	 * which checks that the current id and user id match.
	 */
	public static String getInboxMessages(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(inboxMessagesKey, "");
        }

        return "";
	}
	
	/**
	 * The stored text is used when present; otherwise the same literal is returned in both
	 * fallbacks, so both copies must stay identical when the wording changes.
	 */
	public static String getInboxUnavailableMessage(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs
                    .getString(
                            inboxUnavailableMessageKey,
                            "Not available. Please re-open app when Internet access is restored.");
        }

		return "Not available. Please re-open app when Internet access is restored.";
	}
	
	/**
	 * Returns an empty string when setInboxUrl never ran.
	 */
	public static String getInboxUrl(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(inboxUrlKey, "");
        }

		return "";
	}	
	
	/**
	 * Builds a Location from the two stored floats, with the provider name "SharedPrefs". Absent
	 * keys give latitude and longitude 0.0, so an unset location looks the same as a real point at
	 * 0,0. Returns null only when the context is unusable.
	 */
	public static Location getSharedLocation(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            float locationLatitude = prefs.getFloat(locationLatitudeKey, (float) 0.0);
            float locationLongitude = prefs.getFloat(locationLongitudeKey, (float) 0.0);

            // Only latitude and longitude are set. Time, accuracy and all other fields keep the
            // defaults of a new Location.
            Location location = new Location("SharedPrefs");
            location.setLatitude(locationLatitude);
            location.setLongitude(locationLongitude);
            return location;
        }

        return null;
	}

	/**
	 * Reads the same two keys as getSharedLocation and builds the same kind of Location. Either
	 * getter sees whatever setSavedLocation or setSharedLocation wrote last.
	 */
	public static Location getSavedLocation(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            float locationLatitude = prefs.getFloat(locationLatitudeKey, (float) 0.0);
            float locationLongitude = prefs.getFloat(locationLongitudeKey, (float) 0.0);

            // As in getSharedLocation, only the two coordinates are filled in.
            Location location = new Location("SharedPrefs");
            location.setLatitude(locationLatitude);
            location.setLongitude(locationLongitude);
            return location;
        }

        return null;
	}	
	
	/**
	 * Returns null until setLastNotificationPushId stores an id.
	 */
	public static String getLastNotificationPushId(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(lastNotificationPushIdKey, null);
        }

        return null;
	}	
	
	/**
	 * Returns null until setLastPushId stores an id; this key is separate from the last
	 * notification push id.
	 */
	public static String getLastPushId(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(lastPushIdKey, null);
        }

        return null;
	}

	/**
	 * Defaults to 30 in both fallbacks; setLocationCheckTimeout stores a long here.
	 */
	public static long getLocationCheckTimeout(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getLong(locationCheckTimeoutKey, 30L);
        }

        return 30L;
	}	
	
	/**
	 * Defaults to 500.0 in both fallbacks until setLocationDistance stores a float.
	 */
	public static float getLocationDistance(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(locationDistanceKey, 500.0F);
        }

        return 500.0F;
	}	
	
	/**
	 * Defaults to 30, like the check timeout, until setLocationUpdateTimeout writes a long.
	 */
	public static long getLocationUpdateTimeout(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getLong(locationUpdateTimeoutKey, 30L);
        }

        return 30L;
	}
	
	/**
	 * Returns false unless setLogIntentsEnabled stored true.
	 */
	public static boolean isLogIntentsEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(logIntentsEnabledKey, false);
        }

        return false;
	}
	
	// Checks that the context is non-null and its shared preferences can be opened.
	public static boolean isContextUsable(Context applicationContext)
	{
		// Starts as false, so both the null branch and the exception branch report the context as
		// unusable.
		boolean isContextUsable = false;

		if(applicationContext != null){
            try {
                // Opening the preferences file is the actual test. toString only gives the result
                // a use, and any Exception thrown while opening is caught below.
                applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).toString();
                isContextUsable = true;
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // failing inside the log call.
                LogEventsUtils.logDebug(TAG, String.valueOf(e.getMessage()));
                isContextUsable = false;
            }
        }else {
            // Every accessor routes through this check, so a null context produces this log line
            // on each call.
            LogEventsUtils.logDebug(TAG, "Check Context context null");
        }

		return isContextUsable;
	}

	/**
	 * Logging counts as enabled when either the admin flag or the ordinary flag is true.
	 * setAdminLogsEnabled and setLogsEnabled each control one of them.
	 */
	public static boolean isLoggingEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return (prefs.getBoolean(adminLogsEnabledKey, false) || prefs.getBoolean(logsEnabledKey, false));
        }

        return false;
	}
	
	/**
	 * Mode 0 is the value of Context.MODE_PRIVATE, matching the mode the getters use for reads.
	 */
	public static void setLastNotificationPushId(Context context, String lastNotificationPushId)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context,prefsFileName, 0, lastNotificationPushIdKey, lastNotificationPushId);
        }
	}
	
	/**
	 * Returns false unless setLowPowerBeacons stored true.
	 */
	public static boolean isLowPowerBeacons(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(lowPowerBeaconsKey, false);
        }

        return false;
	}
	
	/**
	 * Writes under lastPushIdKey with mode 0, the same file the getter reads.
	 */
	public static void setLastPushId(Context context, String lastPushId)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context,prefsFileName, 0, lastPushIdKey, lastPushId);
        }
	}	
	
	/**
	 * Returns false unless setLowPowerGeo stored true.
	 */
	public static boolean isLowPowerGeo(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(lowPowerGeoKey, false);
        }

        return false;
	}	
	
	/**
	 * Stores the string as given, for getOldLocations to return unchanged.
	 */
	public static void setOldLocations(Context context, String oldLocations)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    oldLocationsKey, oldLocations);
        }
	}
	
	/**
	 * Chooses the activity to open: the configured notification activity if it is non-empty,
	 * otherwise the main activity saved by saveMainActivity, otherwise null.
	 */
	public static String getNotificationTargetActivity(Context context)
	{
        if(isContextUsable(context)) {
            String targetActivity = getNotificationActivity(context);
            // TextUtils.isEmpty treats both null and "" as missing, so an empty configured value
            // also falls through to the main activity.
            if (!TextUtils.isEmpty(targetActivity)) {
                return targetActivity;
            }

            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(mainActivityKey, null);
        }

        return null;
	}
	
	/**
	 * The if has no braces, so only the single putString call is guarded.
	 */
	public static void setServerDeviceId(Context context, String serverDeviceId)
	{
        if(isContextUsable(context))
            StringUtils.putString(context, prefsFileName, 0,serverDeviceIdKey, serverDeviceId);
	}

	/**
	 * Returns an empty string when the key is absent but null when the context is unusable, so
	 * callers receive either form.
	 */
	public static String getNotificationChannelName(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(notificationChannelNameKey, "");
        }

        return null;
	}
	
	/**
	 * Takes the value as a String, kept apart from the float coordinates written by
	 * setSavedLocation.
	 */
	public static void setCurrentLatitude(String currentLatitude, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    currentLatitudeKey, currentLatitude);
        }
	}

	/**
	 * Returns null until setNotificationDefaultActivity stores a value.
	 * getNotificationTargetActivity does not consult this key.
	 */
	public static String getNotificationDefaultActivity(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(notificationDefaultActivityKey, null);
        }

        return null;
	}	
	
	/**
	 * Float values are written through an Editor here. apply makes the new value visible to
	 * getBeaconScanTime at once and writes it to disk in the background.
	 */
	public static void setBeaconScanTime(float beaconScanTime, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconScanTimeKey, beaconScanTime);
            editor.apply();
        }
	}	
	
	/**
	 * Returns the value that getNotificationTargetActivity tries first; null when none is stored.
	 */
	public static String getNotificationActivity(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(notificationActivityKey, null);
        }

        return null;
	}
	
	/**
	 * getLocationDistance returns its 500.0 default until this has been written once.
	 */
	public static void setLocationDistance(float locationDistance, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(locationDistanceKey, locationDistance);
            editor.apply();
        }
	}
	
	/**
	 * Returns null when setNotificationSounds never ran.
	 */
	public static String getNotificationSounds(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(notificationSoundsKey, null);
        }

        return null;
	}
	
	/**
	 * Defaults to 2.1 in both fallbacks until setBeaconBackgroundScan stores a float.
	 */
	public static float getBeaconBackgroundScan(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconBackgroundScanKey, 2.1F);
        }

        return 2.1F;
	}
	
	/**
	 * Returns null, not an empty set, when nothing is stored or the context is unusable. Any
	 * returned set comes straight from SharedPreferences, and that library asks callers not to
	 * change it.
	 */
	public static Set<String> getNotificationWhitelist(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getStringSet(notificationWhitelistKey, null);
        }

        return null;
	}
	
	/**
	 * Stores the string that getInboxIcon returns.
	 */
	public static void setInboxIcon(String inboxIcon, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    inboxIconKey, inboxIcon);
        }
	}	
	
	/**
	 * Returns the string stored by setOldLocations, or null.
	 */
	public static String getOldLocations(Context context)
	{
        if(isContextUsable(context)){
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(oldLocationsKey, null);
        }

        return null;
	}
	
	/**
	 * Defaults to 13.0 in both fallbacks until setBeaconExitDelay stores a float.
	 */
	public static float getBeaconExitDelay(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconExitDelayKey, 13.0F);
        }

        return 13.0F;
	}	
	
	/**
	 * Returns an empty string when setOwnDefaultChannel never ran.
	 */
	public static String getOwnDefaultChannel(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(ownDefaultChannelKey, "");
        }

        return "";
	}

	/**
	 * Defaults to 2.1, the same value as the background scan and scan time getters.
	 */
	public static float getBeaconForegroundScan(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconForegroundScanKey, 2.1F);
        }

        return 2.1F;
	}

	/**
	 * Returns false unless setUsingOwnNotificationChannel stored true.
	 */
	public static boolean isUsingOwnNotificationChannel(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(usingOwnNotificationChannelKey, false);
        }

        return false;
    }

	/**
	 * Defaults to 4.0 in both fallbacks until setBeaconForegroundTimeout stores a float.
	 */
	public static float getBeaconForegroundTimeout(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconForegroundTimeoutKey,
                    4.0F);
        }

        return 4.0F;
	}
	
	/**
	 * Returns an empty string when setOwnPriorityChannel never ran.
	 */
	public static String getOwnPriorityChannel(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(ownPriorityChannelKey, "");
        }

        return "";
	}
	
	/**
	 * Defaults to 4.0 in both fallbacks until setBeaconScanInterval stores a float.
	 */
	public static float getBeaconScanInterval(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconScanIntervalKey, 4.0F);
        }

        return 4.0F;
	}
	
	/**
	 * Defaults to true in both fallbacks, so the prompt stays on unless setPromptTurnLocation
	 * stored false.
	 */
	public static boolean isPromptTurnLocation(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(promptTurnLocationKey, true);
        }

        return true;
	}
	
	/**
	 * Writes the default-activity key, which is separate from setNotificationActivity.
	 * getNotificationTargetActivity reads only the other key and the main activity.
	 */
	public static void setNotificationDefaultActivity(String notificationActivity, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    notificationDefaultActivityKey, notificationActivity);
        }
	}	
	
	/**
	 * Raw Set return: an empty HashSet when the key is absent, but null when the context is
	 * unusable.
	 */
	public static Set getPublicKeys(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getStringSet(publicKeysKey, new HashSet<String>());
        }

        return null;
	}
	
	/**
	 * Stores the value that getNotificationTargetActivity prefers over the saved main activity.
	 */
	public static void setNotificationActivity(String notificationActivity, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    notificationActivityKey, notificationActivity);
        }
	}
	
	/**
	 * Returns an empty string when setReferrer never ran.
	 */
	public static String getReferrer(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(referrerKey, "");
        }

        return "";
	}
	
	/**
	 * Returns an empty string when setCountryUuid never ran.
	 */
	public static String getCountryUuid(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(countryUuidKey, "");
        }

        return "";
	}

	/**
	 * Defaults to 30 in both fallbacks until setPropertyAppVersion stores an int.
	 */
	public static int getPropertyAppVersion(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return (prefs.getInt(propertyAppVersionKey, 30));
        }

        return 30;
	}
	
	/**
	 * Stored as a boolean through StringUtils.putBoolean, and read back by isRequestPermissions.
	 */
	public static void setRequestPermissions(boolean requestPermissions, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0, requestPermissionsKey, requestPermissions);
        }
	}

	/**
	 * Returns an empty string when setRegistrationIid never ran.
	 */
	public static String getRegistrationIid(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(registrationIidKey, "");
        }

		return "";
	}	
	
	/**
	 * Stores the flag that isShowForegroundNotifications reads; once written, it replaces that
	 * getter's true default.
	 */
	public static void setShowForegroundNotifications(boolean showForegroundNotifications, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    showForegroundNotificationsKey, showForegroundNotifications);
        }
	}

	/**
	 * Returns true when the key is absent but false when the context is unusable.
	 */
	public static boolean isRequestPermissions(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(requestPermissionsKey, true);
        }

        return false;
	}
	
	/**
	 * Stores the flag read by isStartForegroundSessionEnabled.
	 */
	public static void setStartForegroundSessionEnabled(boolean startForegroundSessionEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    startForegroundSessionEnabledKey, startForegroundSessionEnabled);
        }
	}
	
	/**
	 * A stored sender id wins. When it is absent, the fallback sender id is returned, and when
	 * that is absent too, the result is an empty string.
	 */
	public static String getSenderId(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            // getFallbackSenderId runs before getString as its argument, opening the file and
            // checking the context a second time even when a sender id is stored.
            return prefs.getString(senderIdKey, getFallbackSenderId(context));
        }

		return "";
	}	
	
	/**
	 * Stores the value that getRegistrationIid returns.
	 */
	public static void setRegistrationIid(String registrationIid, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, registrationIidKey, registrationIid);
        }
	}	
	
	/**
	 * Returns an empty string when setServerDeviceId never ran.
	 */
	public static String getServerDeviceId(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(serverDeviceIdKey, "");
        }

		return "";
	}	
	
	/**
	 * Stores the sender id that getSenderId prefers over the fallback one.
	 */
	public static void setSenderId(String senderId, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, senderIdKey, senderId);
        }
	}	
	
	/**
	 * Returns an empty string when setServerUrl never ran.
	 */
	public static String getServerUrl(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(serverUrlKey, "");
        }

		return "";
	}
	
	/**
	 * Stores the value that getServerUrl returns.
	 */
	public static void setServerUrl(String serverUrl, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, serverUrlKey, serverUrl);
        }
	}	
	
	/**
	 * Defaults to 1000, like the tag and impression limits, until setSessionStoreLimit writes an
	 * int.
	 */
	public static int getSessionStoreLimit(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getInt(sessionStoreLimitKey, 1000);
        }

        return 1000;
	}
	
	/**
	 * Returns an empty string when absent. This value is also the default that getSenderId uses.
	 */
	public static String getFallbackSenderId(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(fallbackSenderIdKey, "");
        }

		return "";
	}

	/**
	 * Returns an empty string when setExternalId never ran.
	 */
	public static String getExternalId(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(externalIdKey, "");
        }

		return "";
	}
	
	/**
	 * Replaces the "1" default that getSubscriptionStatus otherwise returns.
	 */
	public static void setSubscriptionStatus(String subscriptionStatus, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    subscriptionStatusKey, subscriptionStatus);
        }
	}
	
	// Prefers the application context held by PushManager, falling back to the given one.
	public static String getTempId(Context applicationContext)
	{
		// appContextRef is a WeakReference, so it may be null or already cleared. Both cases fall
		// through to the passed context.
		WeakReference<Context> appContextRef = PushManager.appContextRef;
		Context appContext = appContextRef != null ? appContextRef.get() : null;
		SharedPreferences prefs = null;

		// Within one app, both contexts open the same named file. Which one is used changes only
		// whether the call succeeds, not which data it sees.
		if (isContextUsable(appContext)){
            prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }else{
		    if (isContextUsable(applicationContext)) {
                prefs = applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            }
        }

		// prefs stays null only when neither context is usable, and the result is then an empty
		// string.
		if(prefs != null) {
            return prefs.getString(tempIdKey, "");
        }

		return "";
	}
	
	/**
	 * Defaults to true in both fallbacks until setGcmEnabled stores false.
	 */
	public static boolean isGcmEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(gcmEnabledKey, true);
        }

		return true;
	}
	
	/**
	 * Uses the same context choice as getTempId: the held application context first, then the
	 * argument.
	 */
	public static String getUserId(Context applicationContext)
	{
		WeakReference<Context> appContextRef = PushManager.appContextRef;
		Context appContext = appContextRef != null ? appContextRef.get() : null;
		SharedPreferences prefs = null;

		if (isContextUsable(appContext)){
            prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }else {
            if (isContextUsable(applicationContext)){
                prefs = applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            }
        }

		if(prefs != null) {
            // Returns an empty string when no user id was stored. setInboxMessages compares this
            // value with getCurrentId.
            return prefs.getString(userIdKey, "");
        }

		return "";
	}
	
	/**
	 * Stores the flag that isGeoEnabled reads; note that this setter takes the context first.
	 */
	public static void setGeoEnabled(Context context, boolean value)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, geoEnabledKey, value);
        }
	}	
	
	/**
	 * Stores the flag that isLowPowerBeacons reads.
	 */
	public static void setLowPowerBeacons(Context context, boolean value)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, lowPowerBeaconsKey, value);
        }
	}
	
	/**
	 * Stores the flag that isLowPowerGeo reads.
	 */
	public static void setLowPowerGeo(Context context, boolean value)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, lowPowerGeoKey, value);
        }
	}
	
	/**
	 * Overrides the true default of isPromptTurnLocation.
	 */
	public static void setPromptTurnLocation(Context context, boolean value)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, promptTurnLocationKey, value);
        }
	}	
	
	/**
	 * getBeaconScanInterval returns 4.0 until this has been written once.
	 */
	public static void setBeaconScanInterval(float beaconScanInterval, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconScanIntervalKey, beaconScanInterval);
            editor.apply();
        }
	}	
	
	/**
	 * Defaults to 4.0 in both fallbacks, the same as the foreground timeout.
	 */
	public static float getBeaconBackgroundTimeout(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconBackgroundTimeoutKey,
                    4.0F);
        }

        return 4.0F;
	}	
	
	/**
	 * Stores the flag that isLogIntentsEnabled reads.
	 */
	public static void setLogIntentsEnabled(boolean logIntentsEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, logIntentsEnabledKey, logIntentsEnabled);
        }
	}	
	
	/**
	 * Returns false unless setBeaconEnabled stored true.
	 */
	public static boolean isBeaconEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(beaconEnabledKey, false);
        }

        return false;
	}
	
	/**
	 * Uses the same context choice as getUserId, preferring the held application context.
	 */
	public static String getCurrentId(Context applicationContext)
	{
		WeakReference<Context> appContextRef = PushManager.appContextRef;
		Context appContext = appContextRef != null ? appContextRef.get() : null;
		SharedPreferences prefs = null;

		if (isContextUsable(appContext))
			prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		else {
            if (isContextUsable(applicationContext))
				prefs = applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }

		if(prefs != null) {
            // Returns an empty string when no current id was stored. That value equals an unset
            // user id, which lets setInboxMessages write.
            return prefs.getString(currentIdKey, "");
        }

		return "";
	}
	
	/**
	 * Returns false unless setDebugEnabled stored true.
	 */
	public static boolean isDebugEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(debugEnabledKey, false);
        }

		return false;
	}	
	
	/**
	 * Stores the value that getReferrer returns.
	 */
	public static void setReferrer(String referrer, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    referrerKey, referrer);
        }
	}	
	
	/**
	 * Stores the flag that isStartSessionEnabled reads.
	 */
	public static void setStartSessionEnabled(boolean startSessionEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    startSessionEnabledKey, startSessionEnabled);
        }
	}
	
	/**
	 * Returns an empty string when setPropertyDeviceKey never ran.
	 */
	public static String getPropertyDeviceKey(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(propertyDeviceKeyKey, "");
        }

        return "";
	}
	
	/**
	 * Returns null when setFallbackLocations never ran.
	 */
	public static String getFallbackLocations(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(fallbackLocationsKey, null);
        }

        return null;
	}	
	
	/**
	 * Returns false unless setFileLogsEnabled stored true.
	 */
	public static boolean isFileLogsEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(fileLogsEnabledKey, false);
        }

        return false;
	}	
	
	/**
	 * Stores the string that getWearNotificationBackground returns.
	 */
	public static void setWearNotificationBackground(String wearNotificationBackground, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    wearNotificationBackgroundKey, wearNotificationBackground);
        }
	}	
	
	/**
	 * Stores the flag that isGcmEnabled reads, replacing its true default.
	 */
	public static void setGcmEnabled(boolean gcmEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, gcmEnabledKey, gcmEnabled);
        }
	}
	
	/**
	 * Stores the flag that isPropertyImpBatching reads.
	 */
	public static void setPropertyImpBatching(boolean propertyImpBatching, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, propertyImpBatchingKey,
                    propertyImpBatching);
        }
	}
	
	/**
	 * Writes inappEnabledKey, the flag that isInappEnabled reads.
	 */
	public static void setInappEnabled(boolean impEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, inappEnabledKey, impEnabled);
        }
	}
	
	/**
	 * Stores the value that getInboxUrl returns.
	 */
	public static void setInboxUrl(String inboxUrl, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, inboxUrlKey, inboxUrl);
        }
	}
	
	/**
	 * Stores the name that getNotificationChannelName returns.
	 */
	public static void setNotificationChannelName(String notificationChannelName, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    notificationChannelNameKey, notificationChannelName);
        }
	}
	
	/**
	 * Stores the string that getNotificationSounds returns.
	 */
	public static void setNotificationSounds(String notificationSounds, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    notificationSoundsKey, notificationSounds);
        }
	}	
	
	/**
	 * Stores the value that getExternalId returns.
	 */
	public static void setExternalId(String externalId, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, externalIdKey, externalId);
        }
	}	
	
	/**
	 * Stores the value that getUseragent returns.
	 */
	public static void setUseragent(String useragent, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, useragentKey, useragent);
        }
	}	
	
	/**
	 * Stores the set as given. Under SharedPreferences rules, a null set removes the key, after
	 * which getNotificationWhitelist returns null.
	 */
	public static void setNotificationWhitelist(Set<String> notificationWhitelist, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putStringSet(notificationWhitelistKey, notificationWhitelist);
            editor.apply();
        }
	}

	/**
	 * Stores the key that hasConfig checks. Writing an empty string makes hasConfig false again.
	 */
	public static void setServerAppKey(String serverAppKey, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, serverAppKeyKey, serverAppKey);
        }
	}	
	
	/**
	 * Stores the value that getCountryUuid returns.
	 */
	public static void setCountryUuid(String countryUuid, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, countryUuidKey, countryUuid);
        }
	}	

	/**
	 * Returns an empty string when the key was never set, and hasConfig relies on that.
	 */
	public static String getServerAppKey(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(serverAppKeyKey, "");
        }

		return "";
	}	
	
	/**
	 * Stores the value that getSenderId falls back to when no sender id is set.
	 */
	public static void setFallbackSenderId(String senderId, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, fallbackSenderIdKey, senderId);
        }
	}
	
	/**
	 * Defaults to 2.1 in both fallbacks until setBeaconScanTime stores a float.
	 */
	public static float getBeaconScanTime(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getFloat(beaconScanTimeKey, 2.1F);
        }

        return 2.1F;
	}
	
	/**
	 * Returns false unless setDefaultBeaconXmpp stored true.
	 */
	public static boolean isDefaultBeaconXmpp(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(defaultBeaconXmppKey, false);
        }

        return false;
	}
	
	/**
	 * Returns false unless setDefaultGeoXmpp stored true.
	 */
	public static boolean isDefaultGeoXmpp(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(defaultGeoXmppKey, false);
        }

        return false;
	}	
	
	/**
	 * Stores the string that getIcon returns.
	 */
	public static void setIcon(String icon, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, iconKey, icon);
        }
	}
	
	/**
	 * Returns -1 in both fallbacks until setInboxBadgeForeground stores an int.
	 */
	public static int getInboxBadgeForeground(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getInt(inboxBadgeForegroundKey, -1);
        }

		return -1;
	}
	
	/**
	 * Writes the HTML and the current time in one edit, so isInboxExpired measures its interval
	 * from this call.
	 */
	public static void setInboxHtml(String inboxHtml, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putString(inboxHtmlKey, inboxHtml);
            // Integer division by 1000 turns milliseconds into whole seconds; for example,
            // 5,000,123 ms is stored as 5000.
            editor.putLong(inboxLastUpdatedKey, System.currentTimeMillis() / 1000);
            editor.apply();
        }
	}
	
	/**
	 * Stores the flag that isImmediatePushProcessing reads.
	 */
	public static void setImmediatePushProcessing(boolean immediatePushProcessing, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    immediatePushProcessingKey, immediatePushProcessing);
        }
	}
	
	/**
	 * Writes only when the current id equals the user id; otherwise the messages are dropped
	 * without notice.
	 */
	public static void setInboxMessages(String inboxMessages, Context context)
	{
        if(isContextUsable(context)) {
            // Both ids fall back to an empty string, so with neither set the write goes through.
            // With current id "a" and user id "b", it is skipped.
            if (getCurrentId(context).equals(getUserId(context))) {
                StringUtils.putString(context, prefsFileName, 0,
                        inboxMessagesKey, inboxMessages);
            }
        }
	}
	
	/**
	 * Replaces the built-in text that getInboxUnavailableMessage otherwise returns.
	 */
	public static void setInboxUnavailableMessage(String inboxUnavailableMessage, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    inboxUnavailableMessageKey, inboxUnavailableMessage);
        }
	}	
	
	/**
	 * Stores the flag that isInboxEnabled reads.
	 */
	public static void setInboxEnabled(boolean inboxEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, inboxEnabledKey, inboxEnabled);
        }
	}
	
	/**
	 * Stores the flag that isInboxFullscreen reads.
	 */
	public static void setInboxFullscreen(boolean inboxFullscreen, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, inboxFullscreenKey, inboxFullscreen);
        }
	}
	
	/**
	 * Sets the ordinary logging flag, one of the two flags that isLoggingEnabled combines with OR.
	 */
	public static void setLogsEnabled(boolean logsEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, logsEnabledKey, logsEnabled);
        }
	}	
	
	/**
	 * Stores the flag that isUsingOwnNotificationChannel reads.
	 */
	public static void setUsingOwnNotificationChannel(boolean usingOwnNotificationChannel, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    usingOwnNotificationChannelKey, usingOwnNotificationChannel);
        }
	}
	
	/**
	 * Stores the value that getOwnPriorityChannel returns.
	 */
	public static void setOwnPriorityChannel(String ownPriorityChannel, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    ownPriorityChannelKey, ownPriorityChannel);
        }
	}	
	
	/**
	 * Stores the flag that isPropertyTagBatching reads.
	 */
	public static void setPropertyTagBatching(boolean propertyTagBatching, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, propertyTagBatchingKey,
                    propertyTagBatching);
        }
	}	
	
	/**
	 * Replaces the 30 default of getLocationCheckTimeout with a long.
	 */
	public static void setLocationCheckTimeout(long locationCheckTimeout, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putLong(locationCheckTimeoutKey, locationCheckTimeout);
            editor.apply();
        }
	}	
	
	/**
	 * Replaces the 30 default of getLocationUpdateTimeout with a long.
	 */
	public static void setLocationUpdateTimeout(long locationUpdateTimeout, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putLong(locationUpdateTimeoutKey, locationUpdateTimeout);
            editor.apply();
        }
	}	
	
	/**
	 * Replaces the 4.0 default of getBeaconForegroundTimeout.
	 */
	public static void setBeaconForegroundTimeout(float beaconForegroundTimeout, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconForegroundTimeoutKey, beaconForegroundTimeout);
            editor.apply();
        }
	}
	
	/**
	 * Replaces the 2.1 default of getBeaconForegroundScan.
	 */
	public static void setBeaconForegroundScan(float beaconForegroundScan, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconForegroundScanKey, beaconForegroundScan);
            editor.apply();
        }
	}
	
	/**
	 * Returns -1 in both fallbacks, the same as the foreground value.
	 */
	public static int getInboxBadgeBackground(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getInt(inboxBadgeBackgroundKey, -1);
        }

		return -1;
	}
	
	/**
	 * Defaults to true in both fallbacks until setInboxBadgeEnabled stores false.
	 */
	public static boolean isInboxBadgeEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(inboxBadgeEnabledKey, true);
        }

		return true;
	}
	
	/**
	 * Parses the badge text as an int. On a parse failure, the failure is logged and apply still
	 * runs on an edit with no changes, so the old badge stays.
	 */
	public static void setInboxBadge(String inboxBadge, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            try {
                // Integer.parseInt rejects null, empty or non-digit text and out-of-range text
                // such as "3000000000", each time throwing NumberFormatException.
                editor.putInt(inboxBadgeKey, Integer.parseInt(inboxBadge));
            } catch (NumberFormatException e) {
                LogEventsUtils.logDebug(TAG, "Failed to parse inbox badge");
            }
            editor.apply();
        }
	}
	
	/**
	 * Stores the flag that isBeaconEnabled reads; note that this setter takes the context first.
	 */
	public static void setBeaconEnabled(Context context, boolean value)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0, beaconEnabledKey, value);
        }
	}	
	
	/**
	 * Stores the value that getOwnDefaultChannel returns.
	 */
	public static void setOwnDefaultChannel(String ownDefaultChannel, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    ownDefaultChannelKey, ownDefaultChannel);
        }
	}	
	
	/**
	 * Chooses the context the same way getCurrentId does, so the value lands where that getter
	 * reads it. Nothing is written when neither context is usable.
	 */
	public static void setCurrentId(Context applicationContext, String currentId)
	{
		WeakReference<Context> appContextRef = PushManager.appContextRef;
		Context appContext = appContextRef != null ? appContextRef.get() : null;
		SharedPreferences prefs = null;

		if (isContextUsable(appContext))
			prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		else {
            if (isContextUsable(applicationContext))
				prefs = applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }

		if (prefs != null) {
            final Editor editor = prefs.edit();
		    editor.putString(currentIdKey, currentId);
		    editor.apply();
        }
	}
	
	/**
	 * Uses the same context choice as getTempId, and writes nothing when neither context is
	 * usable.
	 */
	public static void setTempId(Context applicationContext, String tempId)
	{
		WeakReference<Context> appContextRef = PushManager.appContextRef;
		Context appContext = appContextRef != null ? appContextRef.get() : null;
		SharedPreferences prefs = null;

		if (isContextUsable(appContext)){
            prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }else {
            if (isContextUsable(applicationContext))
				prefs = applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }

		if (prefs != null) {
            final Editor editor = prefs.edit();
            editor.putString(tempIdKey, tempId);
            editor.apply();
        }
	}
	
	/**
	 * Stores the set as a plain string set. getIbeaconUuids rebuilds the Collator ordering each
	 * time it reads.
	 */
	public static void setIbeaconUuids(TreeSet<String> ibeaconUuids, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putStringSet(ibeaconUuidsKey, ibeaconUuids);
            editor.apply();
        }
	}
	
	/**
	 * Replaces the 4.0 default of getBeaconBackgroundTimeout.
	 */
	public static void setBeaconBackgroundTimeout(float beaconBackgroundTimeout, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconBackgroundTimeoutKey, beaconBackgroundTimeout);
            editor.apply();
        }
	}
	
	/**
	 * Replaces the 13.0 default of getBeaconExitDelay.
	 */
	public static void setBeaconExitDelay(float beaconExitDelay, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconExitDelayKey, beaconExitDelay);
            editor.apply();
        }
	}

	/**
	 * Replaces the 1000 default of getTagStoreLimit. No range check is applied, so zero or
	 * negative values are stored as given.
	 */
	public static void setTagStoreLimit(int limit, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putInt(tagStoreLimitKey, limit);
            editor.apply();
        }
	}

	/**
	 * Stores the flag that isInboxBadgeEnabled reads.
	 */
	public static void setInboxBadgeEnabled(boolean inboxBadgeEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    inboxBadgeEnabledKey, inboxBadgeEnabled);
        }
	}
	
	/**
	 * Replaces the 1000 default of getSessionStoreLimit, with no range check.
	 */
	public static void setSessionStoreLimit(int limit, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putInt(sessionStoreLimitKey, limit);
            editor.apply();
        }
	}
	
	/**
	 * Uses the same context choice as getUserId. The stored value takes part in the id comparison
	 * in setInboxMessages.
	 */
	public static void setUserId(Context applicationContext, String userId)
	{
		WeakReference<Context> appContextRef = PushManager.appContextRef;
		Context appContext = appContextRef != null ? appContextRef.get() : null;
		SharedPreferences prefs = null;

		if (isContextUsable(appContext)){
            prefs = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }else {
            if (isContextUsable(applicationContext))
				prefs = applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }

		if (prefs != null) {
            final Editor editor = prefs.edit();
            editor.putString(userIdKey, userId);
            editor.apply();
        }
	}
	
	/**
	 * Stores the flag that isActivityState reads.
	 */
	public static void setActivityState(boolean activityState, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, activityStateKey, activityState);
        }
	}
	
	/**
	 * Returns false unless setActivityState stored true.
	 */
	public static boolean isActivityState(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return (prefs.getBoolean(activityStateKey, false));
        }

        return false;
	}
	
	/**
	 * Replaces the 1000 default of getImpStoreLimit, with no range check.
	 */
	public static void setImpStoreLimit(int limit, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putInt(impStoreLimitKey, limit);
            editor.apply();
        }
	} 
	
	/**
	 * Returns false unless setAttributionsEnabled stored true.
	 */
	public static boolean isAttributionsEnabled(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(attributionsEnabledKey, false);
        }

        return false;
	}
	
	/**
	 * Replaces the 2.1 default of getBeaconBackgroundScan.
	 */
	public static void setBeaconBackgroundScan(float beaconBackgroundScan, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(beaconBackgroundScanKey, beaconBackgroundScan);
            editor.apply();
        }
	}
	
	/**
	 * Replaces the -1 default of getInboxBadgeForeground.
	 */
	public static void setInboxBadgeForeground(int inboxBadgeForeground, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putInt(inboxBadgeForegroundKey, inboxBadgeForeground);
            editor.apply();
        }
	}
	
	/**
	 * Stores the string that getFallbackLocations returns.
	 */
	public static void setFallbackLocations(String fallbackLocations, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    fallbackLocationsKey, fallbackLocations);
        }
	}
	
	/**
	 * Stores the flag that isDebugEnabled reads.
	 */
	public static void setDebugEnabled(boolean debugEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0, debugEnabledKey, debugEnabled);
        }
	}	
	
	/**
	 * Stores the flag that isDefaultBeaconXmpp reads.
	 */
	public static void setDefaultBeaconXmpp(boolean defaultBeaconXmpp, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    defaultBeaconXmppKey, defaultBeaconXmpp);
        }
	}	
	
	/**
	 * Stores the flag that isDefaultGeoXmpp reads.
	 */
	public static void setDefaultGeoXmpp(boolean defaultGeoXmpp, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    defaultGeoXmppKey, defaultGeoXmpp);
        }
	}	
	
	/**
	 * Stores the flag that isAttributionsEnabled reads.
	 */
	public static void setAttributionsEnabled(boolean attributionsEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context, prefsFileName, 0,
                    attributionsEnabledKey, attributionsEnabled);
        }
	}	
	
	/**
	 * Replaces the -1 default of getInboxBadgeBackground.
	 */
	public static void setInboxBadgeBackground(int inboxBadgeBackground, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putInt(inboxBadgeBackgroundKey, inboxBadgeBackground);
            editor.apply();
        }
	}	
	
	/**
	 * Returns an empty string when setAdid never ran.
	 */
	public static String getAdid(Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            return prefs.getString(adidKey, "");
        }

        return "";
	}
	
	/**
	 * Stores the flag that isFileLogsEnabled reads.
	 */
	public static void setFileLogsEnabled(boolean fileLogsEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, fileLogsEnabledKey, fileLogsEnabled);
        }
	}	
	
	/**
	 * Sets the admin flag. If either this flag or the ordinary logs flag is true, isLoggingEnabled
	 * returns true.
	 */
	public static void setAdminLogsEnabled(boolean adminLogsEnabled, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putBoolean(context,prefsFileName, 0, adminLogsEnabledKey, adminLogsEnabled);
        }
	}
	
	/**
	 * Writes the same two keys as setSharedLocation. The doubles are narrowed to float, which
	 * keeps about seven significant digits, so a latitude like 53.34980512 comes back only
	 * approximately. A null location throws NullPointerException once the context check passes.
	 */
	public static void setSavedLocation(Location location, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(locationLatitudeKey, (float) location.getLatitude());
            editor.putFloat(locationLongitudeKey, (float) location.getLongitude());
            editor.apply();
        }
	}	
	
	/**
	 * Stores exactly what setSavedLocation stores. Whichever runs last decides what both location
	 * getters return.
	 */
	public static void setSharedLocation(Location location, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putFloat(locationLatitudeKey, (float) location.getLatitude());
            editor.putFloat(locationLongitudeKey, (float) location.getLongitude());
            editor.apply();
        }
	}	
	
	/**
	 * Stores the set that getPublicKeys returns. A null set removes the key, so the getter falls
	 * back to an empty HashSet.
	 */
	public static void setPublicKeys(Set<String> publicKeys, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putStringSet(publicKeysKey, publicKeys);
            editor.apply();
        }
	}	
	
	/**
	 * Replaces the 30 default of getPropertyAppVersion; note that this setter takes the context
	 * first.
	 */
	public static void setPropertyAppVersion(Context context, int appVersion)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putInt(propertyAppVersionKey, appVersion);
            editor.apply();
        }
	}
	
	/**
	 * Stores the value that getPropertyDeviceKey returns.
	 */
	public static void setPropertyDeviceKey(Context context, String deviceKey)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0,
                    propertyDeviceKeyKey, deviceKey);
        }
	}
	
	/**
	 * Stores the value that getAdid returns.
	 */
	public static void setAdid(String adid, Context context)
	{
        if(isContextUsable(context)) {
            StringUtils.putString(context, prefsFileName, 0, adidKey, adid);
        }
	}	
	
	/**
	 * isInboxExpired reads this through getInboxInvalidationInterval and adds it to a timestamp in
	 * seconds, so the value is treated as seconds.
	 */
	public static void setInboxInvalidationInterval(long inboxInvalidationInterval, Context context)
	{
        if(isContextUsable(context)) {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            final Editor editor = prefs.edit();
            editor.putLong(inboxInvalidationIntervalKey,
                    inboxInvalidationInterval);
            editor.apply();
        }
	}
	
	/**
	 * Returns the in-memory Intent, which is null until setInboxIntent runs in this process.
	 */
	public static Intent getInboxIntent() {
		return inboxIntent;
	}

	/**
	 * Replaces the process-wide Intent; passing null clears it.
	 */
	public static void setInboxIntent(Intent intent) {
		PushPrefs.inboxIntent = intent;
	}

	/**
	 * True once a configuration with a server app key has been stored.
	 */
	public static boolean hasConfig(Context context) {
		// getServerAppKey returns an empty string for an unusable context, so a null context also
		// gives false.
		return !TextUtils.isEmpty(getServerAppKey(context));
	}

	/**
	 * Writes the int with a chained Editor call; apply updates memory at once and writes to disk
	 * later.
	 */
	public static void setDefaultLimit(int limit, Context context) {
		if(isContextUsable(context)) {
			context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(defaultLimitKey, limit).apply();
		}
	}

	/**
	 * Stored as a boolean through StringUtils.putBoolean with mode 0, like the other flag setters.
	 */
	public static void setNotificationCallbacksEnabled(boolean enabled, Context context) {
		if(isContextUsable(context)) {
			StringUtils.putBoolean(context, prefsFileName, 0, notificationCallbacksEnabledKey, enabled);
		}
	}

	/**
	 * Stored as a string under locationTrackingKey through StringUtils.putString.
	 */
	public static void setLocationTracking(String tracking, Context context) {
		if(isContextUsable(context)) {
			StringUtils.putString(context, prefsFileName, 0, locationTrackingKey, tracking);
		}
	}
}

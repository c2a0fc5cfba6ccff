/*
 * Holds the SDK's process-wide singleton, which turns Builder settings into stored preferences and
 * then reacts to activity lifecycle events. registerLifecycle keeps the builder as defaultConfig
 * and attaches ActivityLifecycleTracker. From then on, every created activity calls build: the
 * first full build writes the preferences, creates the instance and starts EventProcessor, beacons
 * and geofences, while later builds mostly re-attach listeners. The tracker forwards start,
 * resume, pause, stop and destroy to the handle methods, which register EventBus subscribers and a
 * local broadcast receiver, process push intents, show in-app messages and refresh the inbox
 * badge. Flags set on application start or foreground are consumed on the next handleResume.
 * create or registerLifecycle must run before any tracked activity is created, because
 * onActivityCreated calls getDefaultConfig().build.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ie.nordavex.extremepush.NotificationOnClickHandlerService;
import ie.nordavex.extremepush.google.XPFirebaseMessagingService;
import ie.nordavex.extremepush.network.HitStrategy;
import ie.nordavex.extremepush.receivers.CoreBroadcastReceiver;
import ie.nordavex.extremepush.ui.InboxActivity;
import ie.nordavex.extremepush.ui.LocationDialogActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * XPush mobile SDK main class.
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PushManager implements AppStateTracker.Listener {

    public static final String ACTION_EVENT_MESSAGE = "ie.nordavex.extremepush.action_event_message";
    public static final String EXTRAS_MESSAGE = "extras_message";
    public static final String NEW_INTENT_FROM_INBOX = "new_intent_from_inbox";
    /**
     * Passed as the request code by openInbox. handleActivityResult checks for it, so returning
     * from the inbox re-checks whether the location dialog is needed, and the in-app extras of
     * that result are not read.
     */
    public static final int INBOX_REQUEST_CODE = 1;

    /**
     * Used as a marker value for processIntent's action filter, not as an extra key. handleResume
     * passes it with the activity's own intent, and processIntent then swaps it for an empty
     * filter and records the message id as the last notification push id.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "is_intent_from_notification";
    /**
     * An intent that carries this extra is not dispatched to the message handler by processIntent,
     * and the message receiver does not process it directly; it only drains the queue.
     */
    public static final String INAPP_MESSAGE_BROADCAST = "inapp_message_broadcast";

    public static final String TAG = "vu4";
    /**
     * The singleton is null until restore, applyConfig or the lifecycle tracker assigns it. The
     * tracker overwrites it with build's return value for each created activity, so callers should
     * re-read getInstance rather than keep a reference.
     */
    public static PushManager instance;
    public InboxCallback inboxCallback;
    public BadgeCallback badgeCallback;
    public MessageListener listener;
    /**
     * Static, unlike the other listeners, so setMessageHandler on any instance changes the handler
     * used by dispatchMessageResponse for every later instance as well.
     */
    public static MessageResponseListener messageHandler;
    public TagCallback tagCallback;
    public AttributeListener attributeListener;
    public BadgeCountListener badgeCountListener;
    public InboxListener inboxListener;
    /**
     * The application context, set by the constructor and by applySettings. The user-id methods go
     * through it, so they do nothing while it is null.
     */
    public static WeakReference<Context> appContextRef;
    /**
     * The context most instance methods use. The constructor sets it unless built from
     * InboxActivity, and handleResume points it at each resumed activity other than the inbox.
     * Many methods call contextRef.get() without a null check, so they need it to be set.
     */
    public WeakReference<Context> contextRef;
    /**
     * hasInAppResult and pendingInAppMessage work as a pair: handleActivityResult sets the flag,
     * handleInAppAction stores a deferred message, and handleResume shows that message once and
     * clears both.
     */
    public boolean hasInAppResult = false;
    /**
     * Set by handleApplicationStart when the inbox is enabled. The next handleResume calls
     * sendSessionEvent and then clears it either way.
     */
    public boolean badgeRefreshPending = false;
    public InAppMessage pendingInAppMessage = null;
    /**
     * Set on foreground or by a result carrying the badgeRefresh extra. The next handleResume
     * calls handleInAppOpen and clears it.
     */
    public boolean badgeRefreshRequested = false;
    /**
     * Chooses the branch in handleInAppOpen: true asks the server for a fresh badge, false only
     * redraws from the stored count. It is consumed by the first branch.
     */
    public boolean inboxRefreshPending = false;
    public BroadcastReceiver messageReceiver;
    /**
     * Static FIFO of intents. registerMessageReceiver drains it before registering, and the
     * receiver drains it on every broadcast. Each entry is filtered on the action_message action,
     * so queued intents with another action are dropped.
     */
    public static LinkedList<Intent> pendingIntents = new LinkedList<>();
    public static Builder defaultConfig;
    /**
     * Set by handleNewIntent and used by the next handleResume in place of activity.getIntent().
     * processIntent clears it first, so each stored intent is consumed once.
     */
    public Intent pendingIntent;
    public static ActivityLifecycleTracker lifecycleTracker;
    /**
     * Simple class names. The lifecycle tracker's callbacks return early for these activities, so
     * no build, resume or pause handling runs for them. attach always adds LocationDialogActivity.
     */
    public static List excludedActivities;
    /**
     * handleMultiWindowChange compares it with the current multi-window mode: equal dismisses the
     * in-app message, while a difference re-runs the in-app resume logic.
     */
    public static boolean wasInMultiWindow;

    /**
     * Null when both push and in-app were disabled in the preferences at construction. Callers
     * guard each use with the same preference check.
     */
    public final InAppManager inAppManager;

    /**
     * This class only sets it, in openInbox, and it blocks a second launch while it stays true.
     */
    public static boolean inboxOpen = false;

    /**
     * Request code and permissions used for the location permission request.
     */
    public static int maxQueueSize = 20;
    /**
     * requestLocationPermissions reads index 0 and index 1 directly, so this array must keep at
     * least two entries.
     */
    public static String[] locationPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Copied into each new Builder by its constructor, so changing this static after a Builder
     * exists does not affect that builder.
     */
    public static String locationRationaleTitle = "This app needs location access";

    public static String getLocationRationaleTitle() {
        return locationRationaleTitle;
    }

    public static String getLocationRationaleMessage() {
        return locationRationaleMessage;
    }

    public static String locationRationaleMessage = "Please grant location access so this app can detect beacons and geo-fences.";

    /**
     * handlePause sets it and handleStop and handleResume clear it. On Android N and later
     * handleStop unregisters the receiver only when a pause came before the stop.
     */
    public static boolean pausedInBackground = false;
    /**
     * Set on application start or foreground, depending on the session preferences. handleResume
     * sends one session_start event and clears it.
     */
    public static boolean sessionStartPending = false;
    /**
     * Set by the first full build. While it is true and an instance exists, later builds take the
     * short path and skip rewriting the configuration.
     */
    public static boolean locationRequested = false;
    /**
     * The menu from the last addInboxMenuItem call. handleBadgeUpdate refreshes the badge inside
     * it; while no menu was added the field is null, and the resulting exception is caught and
     * logged there.
     */
    public WeakReference<Menu> inboxMenuRef;
    public Queue<String> pendingTags;

    /**
     * Builder for XPush mobile SDK
     */
    public static class Builder {
        /**
         * Written to preferences by applyConfig as the server app key.
         */
        public final String serverAppKey;
        /**
         * The second constructor argument; an empty value leaves gcmFlag false.
         */
        public final String senderId;
        public String serverUrl;
        public int locationCheckTimeout;
        public long locationUpdateTimeout;
        public boolean geoEnabled;
        public int defaultLimit;
        public float beaconScanTime;
        public float beaconScanInterval;
        public float beaconForegroundTimeout;
        public float beaconBackgroundTimeout;
        public float beaconForegroundScan;
        public float beaconBackgroundScan;
        public float beaconExitDelay;
        /**
         * VISIBILITY means batched and INSTANT means sent at once. applyConfig stores each of the
         * two types as a boolean that is true for VISIBILITY.
         */
        public HitStrategy.Type tagBatchingType;
        public HitStrategy.Type impressionBatchingType;
        /**
         * Store limits passed to EventProcessor.init and SessionTracker2, and persisted by
         * applyConfig.
         */
        public int tagStoreLimit;
        public int impStoreLimit;
        public int sessionStoreLimit;
        public boolean attributionsEnabled;
        public boolean requestPermissions;
        public String locationRationaleTitle;
        public String locationRationaleMessage;
        public String icon;
        public String wearNotificationBackground;
        public boolean inappEnabled;
        public boolean gcmFlag;
        public boolean beaconEnabled;
        public boolean logIntentsEnabled = false;
        public boolean immediatePushProcessing;
        public boolean useNotificationCallbacks = false;
        public boolean startForegroundSessionEnabled;
        public boolean startSessionEnabled;
        public boolean showForegroundNotifications;
        public boolean lowPowerGeo;
        public boolean lowPowerBeacons;
        public boolean promptTurnLocation;
        public boolean debugEnabled = false;
        public boolean logsEnabled = false;
        public boolean inboxBadgeEnabled;
        public String notificationActivity;
        public String inboxIcon;
        public int inboxBadgeBackground;
        public int inboxBadgeForeground;
        public String inboxUnavailableMessage;
        /**
         * Entries are kept upper-cased. setServerKey and setServerKeys replace the whole set, and
         * passing null to either leaves the field null.
         */
        public Set<String> serverKeys = new HashSet<>();
        public String notificationChannelName;
        /**
         * Both ids are filled only by setNotificationChannels on Android O and later, and are
         * persisted by applySettings.
         */
        public String defaultChannelId = "";
        public String priorityChannelId = "";
        public boolean inboxFullscreen;
        /**
         * Boxed but unboxed in the registerLifecycle and applySettings conditions; the
         * constructor's false keeps that unboxing from seeing null.
         */
        public Boolean usingOwnNotificationChannel;
        public ArrayList<NotificationChannel> notificationChannels;
        public boolean defaultXmpp = false;
        public boolean xmppEnabled = false;
        /**
         * The builder's listener fields are copied onto the instance by build, and in part by
         * applyConfig.
         */
        public MessageListener listener;
        public MessageResponseListener messageHandler;
        public TagCallback tagCallback;
        public AttributeListener attributeListener;
        public BadgeCallback badgeCallback;
        public BadgeCountListener badgeCountListener;
        public InboxListener inboxListener;
        public InboxCallback inboxCallback;

        /**
         * Creates a new builder with the specified API key.
         *
         * @param serverAppKey the server app key of this application.
         */
        public Builder(String serverAppKey) {
            // Delegates with an empty sender id, so gcmFlag starts false.
            this(serverAppKey, "");
        }

        /**
         * Creates a new builder with the specified API key and GCM Key.
         *
         * @param serverAppKey the server app key of this application.
         * @param gcmKey       the GCM key
         */
        public Builder(String serverAppKey, String gcmKey) {
            this.serverAppKey = serverAppKey;
            this.senderId = gcmKey;
            this.inappEnabled = true;
            // gcmKey must not be null because isEmpty is called on it. For example, "" gives false
            // and any other string gives true.
            this.gcmFlag = !gcmKey.isEmpty();
            this.serverUrl = "https://api.xtremepush.com";
            this.locationCheckTimeout = 30;
            this.locationUpdateTimeout = 30;
            this.defaultLimit = 500;
            this.beaconScanTime = 2.1f;
            this.beaconScanInterval = 4;
            this.beaconForegroundTimeout = 4;
            this.beaconBackgroundTimeout = 4;
            this.beaconForegroundScan = 2.1f;
            this.beaconBackgroundScan = 2.1f;
            this.beaconExitDelay = 13.0f;
            this.tagStoreLimit = 1000;
            this.impStoreLimit = 1000;
            this.sessionStoreLimit = 1000;
            // Seeds the key set with one upper-cased default entry. setServerKey and setServerKeys
            // clear it before adding their own.
            this.serverKeys.add("30820122300d06092a864886f70d01010105000382010f003082010a0282010100ec36d639609b3734c60ac117e70da88918d26476a22a2d7612aee6eb86854dea3cc920bdf1ef6b40a2242bb63e5ec59730149615fb6b7a52a1ac856b00783d3af06f34af58c8366705f7b2dec099ac8a3224fea216b22378af0557ff14831a68a1c7da857fc34d857e4e21b70c8f67a8b91f5ffab2cfd691962776a64089a35fbea738dc8f833931a1687326eef705706050afd78384a4a2f57dd831c7e9f0202ac0d54cf828d57ff2fb28be5e466b07a8bab9b867094c3317fe7c850ef3356974a650267433d3f0314de4cb9330711e42a7b1e1f56733a6b8c5464852c51a78954432220b1e51dfa759428fb27400b13f2c1a183541e563be96025487b23a530203010001".toUpperCase());

            // Both kinds of hit start as INSTANT, that is, unbatched.
            this.tagBatchingType = this.impressionBatchingType = HitStrategy.Type.INSTANT;
            this.attributionsEnabled = false;
            this.requestPermissions = true;
            // Starts from PushManager's static rationale texts; setLocationPermissionRationale
            // overrides them.
            this.locationRationaleTitle = PushManager.getLocationRationaleTitle();
            this.locationRationaleMessage = PushManager.getLocationRationaleMessage();
            this.immediatePushProcessing = false;
            this.showForegroundNotifications = true;
            this.lowPowerGeo = false;
            this.lowPowerBeacons = false;
            this.promptTurnLocation = true;
            this.inboxBadgeEnabled = true;
            // -1 means no custom color; updateBadge keeps the layout's own colors while the stored
            // value is -1.
            this.inboxBadgeBackground = -1;
            this.inboxBadgeForeground = -1;
            this.notificationChannelName = "";
            this.inboxFullscreen = false;
            this.usingOwnNotificationChannel = false;
        }

        /**
         * Recreates the PushManager instance from the stored preferences if none exists.
         *
         * @param context the context used to restore the instance
         */
        public static void restore(
                Context context) {
            // Restoring is a no-op while an instance already exists.
            if (instance != null) {
                return;
            }

            // Both failure cases throw only to reach the catch block, which returns quietly, so a
            // null context or a missing stored configuration leaves instance null.
            try {
                if (context == null) {
                    LogEventsUtils.logDebug(TAG, "Context to restore PushConnector is null");
                    throw new Exception("Context Error");
                }

                if (!PushPrefs.hasConfig(context)) {
                    throw new Exception("Context Error");
                }
            } catch (Exception e) {
                return;
            }

            // The constructor reads the stored push, in-app and geo preferences to decide whether
            // to create an InAppManager and start location tracking.
            instance = new PushManager(context);

            // Only when a builder was registered and no server device id is stored yet, the
            // builder settings and config are written again. applyConfig also replaces the
            // instance just created with a new one.
            if (getDefaultConfig() != null && TextUtils.isEmpty(PushPrefs.getServerDeviceId(context))) {
                getDefaultConfig().applySettings(context);
                getDefaultConfig().applyConfig(context);
            }

            // Rebuilds the batching types from the stored booleans: true gives VISIBILITY and
            // false gives INSTANT.
            HitStrategy.Type tagBatching = PushPrefs.isPropertyTagBatching(context) ? HitStrategy.Type.VISIBILITY : HitStrategy.Type.INSTANT;
            HitStrategy.Type impressionBatching = PushPrefs.isPropertyImpBatching(context) ? HitStrategy.Type.VISIBILITY : HitStrategy.Type.INSTANT;

            // Unlike build, which passes its in-memory fields, restore initialises EventProcessor
            // only from stored preferences.
            EventProcessor.getInstance().init(
                    context,
                    tagBatching,
                    impressionBatching,
                    PushPrefs.getPublicKeys(context),
                    PushPrefs.getTagStoreLimit(context),
                    PushPrefs.getImpStoreLimit(context)
            );
            SessionTracker2.setMaxSessions(PushPrefs.getSessionStoreLimit(context));

            // Beacons and geofences start only while CoreBroadcastReceiver reports itself enabled,
            // and then each only if its own preference is on.
            if (CoreBroadcastReceiver.isEnabled(context)) {
                if (PushPrefs.isBeaconEnabled(context)) {
                    BeaconManager.getInstance().start(context.getApplicationContext());
                }

                if (PushPrefs.isGeoEnabled(context)) {
                    GeofenceManager.start(context.getApplicationContext());
                }
            }
        }

        /**
         * Sets the tag hit batching type.
         *
         * @param enabled true to enable tag batching (instant by default).
         * @return a reference to this builder to enable chaining
         */
        public Builder setTagBatchingEnabled(boolean enabled) {
            // true selects VISIBILITY (batched), false selects INSTANT; applyConfig persists the
            // choice as a boolean.
            if (enabled) {
                tagBatchingType = HitStrategy.Type.VISIBILITY;
            } else {
                tagBatchingType = HitStrategy.Type.INSTANT;
            }
            return this;
        }

        /**
         * Sets the impression hit batching type.
         *
         * @param enabled true to enable impression batching (instant by default).
         * @return a reference to this builder to enable chaining
         */
        public Builder setImpressionBatchingEnabled(boolean enabled) {
            // Same mapping as the tag setting: true gives VISIBILITY and false gives INSTANT.
            if (enabled) {
                impressionBatchingType = HitStrategy.Type.VISIBILITY;
            } else {
                impressionBatchingType = HitStrategy.Type.INSTANT;
            }
            return this;
        }

        public Builder setAttributionsEnabled(boolean enabled) {
            attributionsEnabled = enabled;
            return this;
        }

        /**
         * Persisted by applyConfig as the immediate push processing preference.
         */
        @Deprecated
        public Builder setImmediatePushProcessing(boolean enabled) {
            immediatePushProcessing = enabled;
            return this;
        }

        public Builder setLowPowerGeo(boolean lowPowerEnabled) {
            this.lowPowerGeo = lowPowerEnabled;
            return this;
        }

        public Builder setLowPowerBeacons(boolean lowPowerBluetooth) {
            this.lowPowerBeacons = lowPowerBluetooth;
            return this;
        }

        /**
         * Sets location permissions configuration.
         *
         * @param requestPermissions       true to request permissions
         * @param locationRationaleTitle   title for location rationale dialog
         * @param locationRationaleMessage message for location rationale dialog
         * @return a reference to this builder to enable chaining
         */
        public Builder setLocationPermissionRationale(boolean requestPermissions, String locationRationaleTitle, String locationRationaleMessage) {
            this.requestPermissions = requestPermissions;
            this.locationRationaleTitle = locationRationaleTitle;
            this.locationRationaleMessage = locationRationaleMessage;
            return this;
        }

        public Builder setRequestPermissions(boolean requestPermissions) {
            this.requestPermissions = requestPermissions;
            return this;
        }

        public Builder setPromptTurnLocation(boolean promptTurnLocation) {
            this.promptTurnLocation = promptTurnLocation;
            return this;
        }

        public Builder setNotificationChannelName(String channelsName) {
            this.notificationChannelName = channelsName;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setInboxIcon(String inboxIcon) {
            this.inboxIcon = inboxIcon;
            return this;
        }

        public Builder setWearNotificationBackground(String wearNotificationBackground) {
            this.wearNotificationBackground = wearNotificationBackground;
            return this;
        }

        public Builder setNotificationActivity(Class activity) {
            // Only the class name is stored, and activity must not be null. applySettings writes
            // it to preferences.
            this.notificationActivity = activity.getName();
            return this;
        }

        public Builder setDefaultLimit(int limit) {
            this.defaultLimit = limit;
            return this;
        }

        public Builder setLocationCheckTimeout(int timeout) {
            this.locationCheckTimeout = timeout;
            return this;
        }

        public Builder setLocationUpdateTimeout(long timeout) {
            this.locationUpdateTimeout = timeout;
            return this;
        }

        public Builder setBeaconScanTime(float scanTime) {
            this.beaconScanTime = scanTime;
            return this;
        }

        public Builder setBeaconScanInterval(float scanInterval) {
            this.beaconScanInterval = scanInterval;
            return this;
        }

        public Builder setBeaconForegroundTimeout(float foreground) {
            this.beaconForegroundTimeout = foreground;
            return this;
        }

        public Builder setBeaconBackgroundTimeout(float background) {
            this.beaconBackgroundTimeout = background;
            return this;
        }

        public Builder setBeaconForegroundScan(float foreground) {
            this.beaconForegroundScan = foreground;
            return this;
        }

        public Builder setBeaconBackgroundScan(float background) {
            this.beaconBackgroundScan = background;
            return this;
        }

        public Builder setBeaconExitDelay(float exitDelay) {
            this.beaconExitDelay = exitDelay;
            return this;
        }

        public Builder setTagStoreLimit(int limit) {
            this.tagStoreLimit = limit;
            return this;
        }

        public Builder setImpressionStoreLimit(int limit) {
            this.impStoreLimit = limit;
            return this;
        }

        public Builder setSessionStoreLimit(int limit) {
            this.sessionStoreLimit = limit;
            return this;
        }

        public Builder setServerUrl(String url) {
            this.serverUrl = url;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setLogsEnabled(boolean logsEnabled) {
            this.logsEnabled = logsEnabled;
            return this;
        }

        public Builder setLogIntentsEnabled(boolean logEnabled) {
            this.logIntentsEnabled = logEnabled;
            return this;
        }

        public Builder setGeoEnabled(boolean enabled) {
            this.geoEnabled = enabled;
            return this;
        }

        public Builder setBeaconEnabled(boolean enabled) {
            this.beaconEnabled = enabled;
            // beacons stay off on HTC devices running 6.0.1
            if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase("htc")) {
                // Compares the release string exactly, ignoring case, so only "6.0.1" on that
                // manufacturer disables beacons.
                if (Build.VERSION.RELEASE.equalsIgnoreCase("6.0.1")) {
                    this.beaconEnabled = false;
                }
            }
            return this;
        }

        /**
         * Enables both beacons and geofences.
         */
        public Builder setLocationEnabled(boolean enabled) {
            // Goes through setBeaconEnabled so the device exception there also applies here.
            setBeaconEnabled(enabled);
            setGeoEnabled(enabled);
            return this;
        }

        public Builder setInappEnabled(boolean enabled) {
            this.inappEnabled = enabled;
            return this;
        }

        public Builder setStartForegroundSessionEnabled(boolean enabled) {
            this.startForegroundSessionEnabled = enabled;
            return this;
        }

        public Builder setStartSessionEnabled(boolean enabled) {
            this.startSessionEnabled = enabled;
            return this;
        }

        public Builder setInboxFullscreen(boolean enabled) {
            this.inboxFullscreen = enabled;
            return this;
        }

        public Builder setShowForegroundNotifications(boolean enabled) {
            this.showForegroundNotifications = enabled;
            return this;
        }

        public Builder setInboxBadgeEnabled(boolean enabled) {
            this.inboxBadgeEnabled = enabled;
            return this;
        }

        public Builder setUseNotificationCallbacks(boolean enabled) {
            this.useNotificationCallbacks = enabled;
            return this;
        }

        /**
         * Sets the colors of the inbox badge
         *
         * @param backgroundColor color string of the badge background
         * @param foregroundColor color string of the badge text
         * @return a reference to this builder to enable chaining
         */
        public Builder setInboxBadgeColors(String backgroundColor, String foregroundColor) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so a
            // bad color fails here at configuration time. For example, "#FF0000" becomes the int
            // for opaque red.
            this.inboxBadgeBackground = Color.parseColor(backgroundColor);
            this.inboxBadgeForeground = Color.parseColor(foregroundColor);
            return this;
        }

        /**
         * Replaces the server keys with a single key. Null clears the key set.
         */
        public Builder setServerKey(String serverKey) {
            // Replaces rather than adds. For example, setServerKey("ab12") leaves exactly
            // {"AB12"}.
            this.serverKeys.clear();
            if (serverKey != null)
                this.serverKeys.add(serverKey.toUpperCase());
            else
                this.serverKeys = null;

            return this;
        }

        /**
         * Replaces the server keys with the given set. Null clears the key set.
         */
        public Builder setServerKeys(Set<String> serverKeys) {
            this.serverKeys.clear();
            if (serverKeys != null) {

                // Each element goes through string concatenation, so its toString is used and a
                // null element is stored as "NULL".
                for (Object serverKey : serverKeys) {
                    this.serverKeys.add(("" + serverKey).toUpperCase());
                }
            } else
                this.serverKeys = null;
            return this;
        }

        @Deprecated
        public Builder setListener(MessageListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMessageHandler(MessageResponseListener listener) {
            this.messageHandler = listener;
            return this;
        }

        public Builder setTagCallback(TagCallback tagCallback) {
            this.tagCallback = tagCallback;

            return this;
        }

        public Builder setAttributeListener(AttributeListener attributeListener) {
            this.attributeListener = attributeListener;
            return this;
        }

        @Deprecated
        public Builder setBadgeCallback(BadgeCallback badgeCallback) {
            this.badgeCallback = badgeCallback;

            return this;
        }

        /**
         * Clears badgeCallback because build prefers badgeCallback when both are set; this makes
         * the count listener the one attached.
         */
        public Builder setBadgeCountListener(BadgeCountListener listener) {
            this.badgeCountListener = listener;
            this.badgeCallback = null;

            return this;
        }

        public Builder setInboxCallback(InboxCallback inboxCallback) {
            this.inboxCallback = inboxCallback;

            return this;
        }

        public Builder setInboxMessageCallback(InboxCallback inboxCallback) {
            // Sets the same field as setInboxCallback.
            this.inboxCallback = inboxCallback;

            return this;
        }

        public Builder setInboxListener(InboxListener inboxListener) {
            this.inboxListener = inboxListener;

            return this;
        }

        public Builder setInboxUnavailableMessage(String message) {
            this.inboxUnavailableMessage = message;
            return this;
        }

        public Builder setDefaultXmpp(boolean xmppDefault) {
            // applySettings writes this one value to both the geo and the beacon preferences.
            this.defaultXmpp = xmppDefault;
            return this;
        }

        public Builder setXmppByDefault(boolean xmppDefault) {
            this.defaultXmpp = xmppDefault;
            return this;
        }

        /**
         * This method should be called using the Application object
         */
        public void create(Application app) {
            // The geo and beacon preferences are written before the lifecycle tracker is attached,
            // so they are in place before the first build.
            PushPrefs.setGeoEnabled(app.getApplicationContext(), geoEnabled);
            PushPrefs.setBeaconEnabled(app.getApplicationContext(), beaconEnabled);
            registerLifecycle(app);
        }

        /**
         * This method should be called using the Application object
         */
        public void registerLifecycle(Application app) {
            // Own channels exist only after setNotificationChannels ran on Android O or later.
            // Otherwise only the channel name is stored.
            if (usingOwnNotificationChannel && notificationChannels != null) {
                PushPrefs.setUsingOwnNotificationChannel(true, app.getApplicationContext());

                for (final NotificationChannel channel : notificationChannels) {
                    NotificationChannels.createChannel(app.getApplicationContext(), channel);
                }
            } else {
                PushPrefs.setNotificationChannelName(notificationChannelName, app.getApplicationContext());
            }

            // Must come before attach: once callbacks are registered, onActivityCreated calls
            // getDefaultConfig().build and would fail on a null config.
            PushManager.setDefaultConfig(this);
            PushManager.lifecycleTracker = new ActivityLifecycleTracker();
            PushManager.lifecycleTracker.attach(app);
        }

        /**
         * Stores the configuration and creates the PushManager instance.
         */
        public void applyConfig(Context context) {
            // Every value here goes to persistent preferences, which restore and the constructor
            // read back.
            PushPrefs.setGcmEnabled(gcmFlag, context);
            PushPrefs.setInappEnabled(inappEnabled, context);
            PushPrefs.setLowPowerGeo(context, lowPowerGeo);
            PushPrefs.setPromptTurnLocation(context, promptTurnLocation);
            PushPrefs.setLowPowerBeacons(context, lowPowerBeacons);
            PushPrefs.setSenderId(senderId, context);
            PushPrefs.setLocationCheckTimeout((long) locationCheckTimeout, context);
            PushPrefs.setLocationUpdateTimeout(locationUpdateTimeout, context);
            PushPrefs.setDefaultLimit(defaultLimit, context);
            PushPrefs.setBeaconScanTime(beaconScanTime, context);
            PushPrefs.setBeaconScanInterval(beaconScanInterval, context);
            PushPrefs.setBeaconForegroundTimeout(beaconForegroundTimeout, context);
            PushPrefs.setBeaconForegroundScan(beaconForegroundScan, context);
            PushPrefs.setBeaconBackgroundTimeout(beaconBackgroundTimeout, context);
            PushPrefs.setBeaconBackgroundScan(beaconBackgroundScan, context);
            PushPrefs.setBeaconExitDelay(beaconExitDelay, context);
            PushPrefs.setAttributionsEnabled(attributionsEnabled, context);
            PushPrefs.setPropertyTagBatching(tagBatchingType == HitStrategy.Type.VISIBILITY, context);
            PushPrefs.setPropertyImpBatching(impressionBatchingType == HitStrategy.Type.VISIBILITY, context);
            PushPrefs.setTagStoreLimit(tagStoreLimit, context);
            PushPrefs.setImpStoreLimit(impStoreLimit, context);
            PushPrefs.setSessionStoreLimit(sessionStoreLimit, context);
            PushPrefs.setServerUrl(serverUrl, context);
            PushPrefs.setServerAppKey(serverAppKey, context);
            PushPrefs.setLogsEnabled(logsEnabled, context);
            PushPrefs.setLogIntentsEnabled(logIntentsEnabled, context);
            PushPrefs.setStartSessionEnabled(startSessionEnabled, context);
            PushPrefs.setStartForegroundSessionEnabled(startForegroundSessionEnabled, context);
            // Records the given context as the main activity, so the context passed here matters.
            PushPrefs.saveMainActivity(context);
            PushPrefs.setImmediatePushProcessing(immediatePushProcessing, context);
            PushPrefs.setShowForegroundNotifications(showForegroundNotifications, context);
            PushPrefs.setNotificationChannelName(notificationChannelName, context);
            PushPrefs.setInboxFullscreen(inboxFullscreen, context);

            // The instance is created only after every preference above is written. The
            // constructor reads the push, in-app and geo preferences to decide whether to create
            // an InAppManager and a PushLocationTracker.
            PushManager.instance = new PushManager(context);

            // Listeners are attached only when push, in-app or notification callbacks are enabled;
            // otherwise they stay on the builder.
            if (gcmFlag || inappEnabled || useNotificationCallbacks) {
                if (listener != null) {
                    PushManager.instance.setListener(listener);
                }

                if (messageHandler != null) {
                    PushManager.instance.setMessageHandler(messageHandler);
                }
            }
        }

        /**
         * Stores the settings that do not need a new PushManager instance.
         */
        public void applySettings(Context context) {
            // Own channels also persist their default and priority ids and create each channel
            // with the given context.
            if (usingOwnNotificationChannel && notificationChannels != null) {
                PushPrefs.setUsingOwnNotificationChannel(true, context);
                PushPrefs.setOwnDefaultChannel(defaultChannelId, context);
                PushPrefs.setOwnPriorityChannel(priorityChannelId, context);

                for (final NotificationChannel channel : notificationChannels) {
                    NotificationChannels.createChannel(context, channel);
                }
            }

            // Setting the application context here lets the user-id methods work even before the
            // constructor runs.
            if (context != null) {
                appContextRef = new WeakReference<>(context.getApplicationContext());
            }

            PushPrefs.setNotificationCallbacksEnabled(useNotificationCallbacks, context);
            PushPrefs.setInboxIcon(inboxIcon, context);
            PushPrefs.setInboxBadgeEnabled(inboxBadgeEnabled, context);
            PushPrefs.setInboxBadgeBackground(inboxBadgeBackground, context);
            PushPrefs.setInboxBadgeForeground(inboxBadgeForeground, context);
            PushPrefs.setDebugEnabled(debugEnabled, context);
            PushPrefs.setNotificationActivity(notificationActivity, context);
            PushPrefs.setIcon(icon, context);
            PushPrefs.setWearNotificationBackground(wearNotificationBackground, context);
            PushPrefs.setGeoEnabled(context, geoEnabled);
            PushPrefs.setBeaconEnabled(context, beaconEnabled);
            PushPrefs.setRequestPermissions(requestPermissions, context);
            PushPrefs.setPublicKeys(serverKeys, context);

            // An empty or null message keeps whatever unavailable-message text was stored before.
            if (!TextUtils.isEmpty(inboxUnavailableMessage)) {
                PushPrefs.setInboxUnavailableMessage(inboxUnavailableMessage, context);
            }

            PushPrefs.setDefaultGeoXmpp(defaultXmpp, context);
            PushPrefs.setDefaultBeaconXmpp(defaultXmpp, context);
        }

        /**
         * This method should be called using the Activity object
         */
        public PushManager build(Activity activity) {
            // Runs on every build, that is, once for each created activity, so these preferences
            // are rewritten each time.
            applySettings((Context) activity);

            if (activity != null) {
                // The permission request runs only when permissions are wanted and at least one
                // location feature is enabled.
                if (requestPermissions && (geoEnabled || beaconEnabled)) {
                    requestLocationPermissions(activity,
                            getMaxQueueSize(),
                            PushManager.getLocationPermissions(),
                            locationRationaleTitle,
                            locationRationaleMessage
                    );
                }
            }

            try {
                // getIdentifier returns 0 when the app has no gcm_defaultSenderId string resource;
                // otherwise the stored sender id is replaced only if the resource value differs. A
                // null activity also throws here and ends up in the catch.
                int stringId = activity.getResources().getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName());

                if (stringId != 0) {
                    String gcmSenderId = activity.getResources().getString(activity.getResources().getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName()));

                    if (!gcmSenderId.equals(PushPrefs.getSenderId(activity))) {
                        PushPrefs.setSenderId(gcmSenderId, activity);
                    }
                }
            } catch (Exception e) {
                LogEventsUtils.logDebug("TAG", "Set sender from JSON failed with error " + e.getMessage());
            }

            // Short path: with an existing instance and locationRequested set, only the activity
            // state and listeners are refreshed and the existing instance is returned, without
            // applyConfig or restarting EventProcessor.
            if (PushManager.instance != null) {
                if (PushManager.isLocationRequested()) {
                    AppStateTracker.getInstance().onActivityCreated(activity);
                    if (gcmFlag || inappEnabled || useNotificationCallbacks) {
                        if (listener != null) {
                            PushManager.instance.setListener(listener);
                        }

                        if (messageHandler != null) {
                            PushManager.instance.setMessageHandler(messageHandler);
                        }
                    }

                    // When notification callbacks are on, badgeCallback takes priority and
                    // badgeCountListener is attached only when no badgeCallback is set.
                    if (useNotificationCallbacks && badgeCallback != null) {
                        PushManager.instance.setBadgeCallback(badgeCallback);
                    } else if (useNotificationCallbacks && badgeCountListener != null) {
                        PushManager.instance.setBadgeCountListener(badgeCountListener);
                    }

                    if (tagCallback != null) {
                        PushManager.instance.setTagCallback(tagCallback);
                    }

                    if (inboxListener != null) {
                        PushManager.instance.setInboxListener(inboxListener);
                    }

                    if (attributeListener != null) {
                        PushManager.instance.setAttributeListener(attributeListener);
                    }

                    if (inboxCallback != null) {
                        PushManager.instance.setInboxCallback(inboxCallback);
                    }

                    return PushManager.instance;
                }
            }
            // Full path: applyConfig writes the preferences and creates the new instance that the
            // rest of this method configures.
            applyConfig(activity);

            // Uses the builder's in-memory batching types, keys and limits rather than reading
            // them back from preferences.
            EventProcessor.getInstance().init(activity, tagBatchingType, impressionBatchingType, serverKeys, tagStoreLimit, impStoreLimit);
            SessionTracker2.setMaxSessions(sessionStoreLimit);

            if (beaconEnabled) {
                BeaconManager.getInstance().start(activity.getApplicationContext());
            }

            if (geoEnabled) {
                GeofenceManager.start(activity.getApplicationContext());
            }

            // Marks the full setup as done, so later builds for new activities take the short path
            // above.
            PushManager.setLocationRequested(true);
            AppStateTracker.getInstance().onActivityCreated(activity);

            if (useNotificationCallbacks && badgeCallback != null) {
                PushManager.instance.setBadgeCallback(badgeCallback);
            } else if (useNotificationCallbacks && badgeCountListener != null) {
                PushManager.instance.setBadgeCountListener(badgeCountListener);
            }

            if (tagCallback != null) {
                PushManager.instance.setTagCallback(tagCallback);
            }

            if (inboxListener != null) {
                PushManager.instance.setInboxListener(inboxListener);
            }

            if (attributeListener != null) {
                PushManager.instance.setAttributeListener(attributeListener);
            }

            if (inboxCallback != null) {
                PushManager.instance.setInboxCallback(inboxCallback);
            }

            return PushManager.instance;
        }

        /**
         * Registers the given notification channels as default and priority channels (Android O and above).
         */
        public Builder setNotificationChannels(NotificationChannel defaultConfig, NotificationChannel priorityConfig) {
            // Below Android O the call does nothing and usingOwnNotificationChannel stays false.
            // On O and later, both channels must be non-null because getId is called on each.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.usingOwnNotificationChannel = true;
                this.defaultChannelId = defaultConfig.getId();
                this.priorityChannelId = priorityConfig.getId();

                this.notificationChannels = new ArrayList<>();
                this.notificationChannels.add(defaultConfig);
                this.notificationChannels.add(priorityConfig);
            }

            return this;
        }

        /**
         * Requests the location permissions, showing a rationale dialog first when needed.
         *
         * @param activity    The activity needed to request the permission.
         * @param requestCode The request code passed to the permission request.
         * @param permissions The requested permissions.
         */
        private void requestLocationPermissions(final Activity activity, final int requestCode, final String[] permissions, String title, String message) {

            try {
                // A result other than 0 (PERMISSION_GRANTED) for either permission triggers the
                // request, so both must be granted to skip it.
                if (ContextCompat.checkSelfPermission(activity, permissions[0]) != 0 || ContextCompat.checkSelfPermission(activity, permissions[1]) != 0) {

                    // When the platform says a rationale should be shown, a dialog appears first
                    // and the request waits until it is dismissed.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[1])) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, null);
                        // The request is made on dismiss rather than on the OK button, so closing
                        // the dialog any other way also leads to the request.
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                            }
                        });
                        builder.show();

                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }

                }
            } catch (NoSuchMethodError e) {
                // NoSuchMethodError from the compat calls is logged instead of crashing the build.
                LogEventsUtils.logDebug(PushManager.getTag(), e.getMessage());
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * True while a device update is on its way to the server; EventProcessor defers another one
     * until the next resume.
     */
    public boolean updating = false;

    /**
     * May return null before any of restore, applyConfig or build has run.
     */
    public static PushManager getInstance() {
        return instance;
    }

    public Context getContext() {
        // Null-safe: returns null when contextRef was never set or its context has been collected.
        return contextRef == null ? null : contextRef.get();
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void onUpdateFinished() {
        LogEventsUtils.logDebug(TAG, "Device update finished");
    }

    public static Builder getDefaultConfig() {
        return defaultConfig;
    }

    public static int getMaxQueueSize() {
        return maxQueueSize;
    }

    public static String[] getLocationPermissions() {
        return locationPermissions;
    }

    public static boolean isLocationRequested() {
        return locationRequested;
    }

    public static boolean setLocationRequested(boolean locationRequested) {
        // Returns the value passed in, not the previous one.
        PushManager.locationRequested = locationRequested;
        return locationRequested;
    }

    public static PushLocationTracker getLocationTracker() {
        return PushLocationTracker.getInstance();
    }

    public static void addExcludedActivity(String activityName) {
        // The list is created on first use and accepts duplicates.
        if (excludedActivities == null) {
            excludedActivities = new ArrayList();
        }
        excludedActivities.add(activityName);
    }

    public static Builder setDefaultConfig(Builder config) {
        defaultConfig = config;
        return config;
    }

    private PushManager(Context context) {
        if (context != null) {
            // Holds the application context rather than the given context, so an activity passed
            // here is not kept by this reference.
            appContextRef = new WeakReference(context.getApplicationContext());
        }

        // InboxActivity is excluded. Built from the inbox, contextRef stays null and the instance
        // does not listen to AppStateTracker.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isInbox = activity.getClass().getName().equals(InboxActivity.class.getName());
            if (!isInbox) {
                contextRef = new WeakReference<Context>(context);
                AppStateTracker.getInstance().addListener(this);
            }
        } else {
            contextRef = new WeakReference<Context>(context);
            AppStateTracker.getInstance().addListener(this);
        }

        LogEventsUtils.init(context);

        // The InAppManager exists only when the stored preferences enable push or in-app messages.
        if (!PushPrefs.isGcmEnabled(context) && !PushPrefs.isInappEnabled(context)) {
            inAppManager = null;
        } else {
            inAppManager = new InAppManager();
        }

        // PushLocationTracker is initialised once per process, and the dialog is only shown from an
        // activity context.
        if (PushPrefs.isGeoEnabled(context)) {
            if (!PushLocationTracker.isInitialized()) {
                PushLocationTracker.init(context.getApplicationContext());
            }

            if (context instanceof Activity) {
                showLocationDialogIfNeeded();
            }

        }
    }

    /**
     * Clears any pending in-app state first. The inbox request code only re-checks the location
     * dialog. Other results with an "id" extra are turned into an InAppResponseEvent, with open
     * defaulting to -1, and handled at once.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogEventsUtils.logDebug(TAG, "onActivityResult");
        this.hasInAppResult = false;
        this.pendingInAppMessage = null;

        if (requestCode == INBOX_REQUEST_CODE) {
            showLocationDialogIfNeeded();
        } else if (data != null) {
            if (data.hasExtra("id")) {
                this.hasInAppResult = true;
                handleInAppAction(new InAppResponseEvent(data.getStringExtra("id"), data.getStringExtra("url"), data
                        .getStringExtra("deeplink"), data.getStringExtra("inapp"), data
                        .getStringExtra("button"), data.getIntExtra("open", -1), hasInAppResult, data
                        .getStringExtra("payload")));
            }

            // The refresh runs on the next handleResume rather than here.
            if (data.hasExtra("badgeRefresh")) {
                this.badgeRefreshRequested = true;
            }
        }
    }

    /**
     * Same as handleActivityResult without the request-code branch. The lifecycle tracker uses it
     * to replay an intent the inbox stored in the preferences.
     */
    public void mockActivityResult(Intent data) {

        LogEventsUtils.logDebug(TAG, "mockActivityResult");
        this.hasInAppResult = false;
        this.pendingInAppMessage = null;

        if (data != null) {
            if (data.hasExtra("id")) {
                this.hasInAppResult = true;
                handleInAppAction(new InAppResponseEvent(data.getStringExtra("id"), data.getStringExtra("url"), data
                        .getStringExtra("deeplink"), data.getStringExtra("inapp"), data
                        .getStringExtra("button"), data.getIntExtra("open", -1), hasInAppResult, data
                        .getStringExtra("payload")));
            }

            if (data.hasExtra("badgeRefresh")) {
                this.badgeRefreshRequested = true;
            }
        }
    }

    /**
     * Stores the advertising ID (when attributions are enabled) and the user agent, then updates the device.
     *
     * @param activity the current activity
     */
    private void fetchAdvertisingIdAndAttribution(final WeakReference<Activity> activity) {
        // Without an instance nothing runs, so no device update is sent.
        if (instance != null) {

            AsyncTask async = new AsyncTask<Void, Void, String[]>() {

                @Override
                public String[] doInBackground(Void... params) {
                    // One-element array; an empty string means no advertising id was found.
                    String[] adId = new String[]{""};

                    // A collected activity ends the background work with the empty id.
                    if (activity.get() == null) {
                        return adId;
                    }

                    Context ctx = activity.get().getApplicationContext();

                    try {
                        if (PushPrefs.isAttributionsEnabled(ctx)) {
                            // The id is looked up only when attributions are enabled and Play
                            // services reports 0 (SUCCESS); any failure is logged and leaves the
                            // id empty.
                            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx) == 0) {
                                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                                adId[0] = adInfo.getId().trim();
                            }
                        }
                    } catch (Exception e) {
                        LogEventsUtils.logDebug(PushManager.getTag(), "Error retrieving Ad ID and User Agent: " + e.getMessage());
                    }
                    return adId;
                }

                @Override
                public void onPostExecute(String[] message) {

                    // Runs on the main thread after the background step. Stored values are
                    // replaced only by non-empty ones, and it reads instance.contextRef at that
                    // time, which may point at a later activity than the one started.
                    if (message[0].length() != 0) {
                        PushPrefs.setAdid(message[0], instance.contextRef.get());
                    }

                    String userAgent = getUserAgent(instance.contextRef.get());

                    if (userAgent.length() != 0) {
                        PushPrefs.setUseragent(userAgent, instance.contextRef.get());
                    }

                    // Runs after every start, whether or not an id was found, so each handleStart
                    // ends in a device update.
                    EventProcessor.getInstance().updateDevice(instance.contextRef.get());
                    if (PushPrefs.isAttributionsEnabled(instance.contextRef.get())) {

                        LogEventsUtils.logDebug(PushManager.getTag(), "Attributions checks complete");
                    } else {
                        LogEventsUtils.logDebug(PushManager.getTag(), "User Agent check complete");
                    }
                }
            };

            try {
                // Failures when starting the task, such as a rejected execution, are logged and
                // skipped.
                async.execute(new Void[0]);
            } catch (Exception e) {
                LogEventsUtils.logDebug(TAG, "Error executing task: " + e.getMessage());
            }
        }
    }

    public void handleStart(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onStart");
        // AppStateTracker is told first; the advertising-id task then runs asynchronously.
        AppStateTracker.getInstance().onActivityStarted(activity);
        fetchAdvertisingIdAndAttribution(new WeakReference<Activity>(activity));
    }

    /**
     * Shows the location dialog when location permission is granted but location is switched off.
     */
    private void showLocationDialogIfNeeded() {
        Context context = contextRef.get();

        // The dialog appears only when location permission is granted, location services are off
        // and the prompt preference is on. contextRef must be set.
        if (context != null && LocationUtils.hasLocationPermission(context)) {
            LocationManager locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!LocationUtils.isLocationEnabled(locationMgr)) {
                if (PushPrefs.isPromptTurnLocation(context)) {
                    Intent dialogIntent = new Intent(context, LocationDialogActivity.class);
                    // NEW_TASK lets the dialog start even when contextRef holds a non-activity
                    // context.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                }
            }
        }
    }

    public void handleStop(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onStop");

        AppStateTracker.getInstance().onActivityStopped(activity);

        // On Android N and later the receiver is removed at stop rather than at pause, and only
        // when a pause came first; below N handlePause already removed it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pausedInBackground) {
            PushPrefs.setActivityState(false, activity);
            if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.messageReceiver);
                this.messageReceiver = null;
            }
        }

        // Cleared on every stop, so the next stop will not unregister again unless another pause
        // happens.
        pausedInBackground = false;

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
            // Guarded by the same preference check that decided whether inAppManager was created.
            inAppManager.onActivityStopped(activity);
        }
    }

    public void handleResume(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onResume");

        // Recreates the default channels on Android O and later when the app does not supply its
        // own and the xp_default_channel channel is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !PushPrefs.isUsingOwnNotificationChannel(activity) &&
                !NotificationChannels.channelExists(activity, "xp_default_channel")) {
            NotificationChannels.createDefaultChannels(activity);
        }

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
            inAppManager.onActivityResumed(activity);

            // handlePause unregisters it again. The register and unregister calls must stay
            // paired, because EventBus throws when the same subscriber is registered twice.
            EventBus.getDefault().register(inAppManager);

            // A deferred in-app message is shown once on resume. After a multi-window change the
            // isRecreating flag is consumed instead, and the message is dropped rather than shown
            // again.
            if (this.hasInAppResult && this.pendingInAppMessage != null) {
                if (InAppManager.isRecreating) {
                    InAppManager.isRecreating = false;
                } else {
                    inAppManager.show(this.pendingInAppMessage);
                }

                this.hasInAppResult = false;
                this.pendingInAppMessage = null;
            }
        }

        // contextRef follows each resumed activity, except the inbox, so later callbacks use the
        // visible screen.
        if (!activity.getClass().getName().equals(InboxActivity.class.getName())) {
            contextRef = new WeakReference<Context>(activity);
        }

        // Subscribes this instance's @Subscribe methods while resumed; handlePause unsubscribes
        // them.
        EventBus.getDefault().register(this);

        // The flag is cleared whether or not the request ran.
        if (this.badgeRefreshPending) {
            sendSessionEvent(activity);
        }

        this.badgeRefreshPending = false;

        // For example, after a foreground both flags are set and handleInAppOpen asks the server
        // for the badge instead of redrawing it locally.
        if (this.badgeRefreshRequested) {
            handleInAppOpen(activity);
        }

        this.badgeRefreshRequested = false;
        PushPrefs.setActivityState(true, activity);
        PushPrefs.saveMainActivity(activity);

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
            // Any older receiver is unregistered first, so exactly one receiver is active after
            // each resume.
            if (this.messageReceiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.messageReceiver);
            }
            registerMessageReceiver(activity);
        }

        pausedInBackground = false;
        SessionTracker2.startSession(activity.getApplicationContext());

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
            // A stored new intent takes priority and is processed with an empty filter. Otherwise
            // the activity's own intent is processed with the notification marker, which records
            // the last notification push id. Both paths require extras.
            processIntent(pendingIntent == null ? activity.getIntent() : pendingIntent, pendingIntent == null ? EXTRA_FROM_NOTIFICATION : "");
        }

        // Sends at most one session_start per resume, only when the start or foreground callback
        // asked for it.
        if (sessionStartPending) {
            LogEventsUtils.logDebug(TAG, "sessionStart flag true, so sending sessionStart event");
            EventProcessor.getInstance().hitEvent("session_start", "", "");
            sessionStartPending = false;
        }

        if (PushPrefs.isBeaconEnabled(activity)) {
            BeaconManager.getInstance().resume();
            BeaconManager.getInstance().bindActivity(activity);
        }

        // Marks the activity intent so processing the same intent again, for example on a later
        // resume, does not dispatch it to the message handler a second time.
        activity.getIntent().putExtra("XPushAlreadyUsed", true);

        if (DeferredUpdate.pending) {
            // Cleared before executing, so the deferred update runs once for each time it is
            // flagged.
            DeferredUpdate.pending = false;
            DeferredUpdate.getInstance().execute();
        }
    }

    public void handleMultiWindowChange(Activity activity) {
        // Makes the next handleResume skip showing the pending in-app message.
        InAppManager.isRecreating = true;

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean isInMultiWindow = activity.isInMultiWindowMode();

                // Unchanged multi-window mode dismisses the in-app message, while a change re-runs
                // its resume logic. Below N the message is always dismissed.
                if (wasInMultiWindow == isInMultiWindow) {
                    inAppManager.dismiss();
                } else {
                    inAppManager.onActivityResumed(activity);
                }
            } else {
                inAppManager.dismiss();
            }
        }
    }

    public void handleDestroy(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onDestroy");

        AppStateTracker.getInstance().onActivityDestroyed(activity);
    }

    /**
     * Application has been put into the background.
     */
    @Override
    public void handleApplicationBackground(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onApplicationBackground");
    }

    /**
     * Application has been brought to the foreground.
     */
    @Override
    public void handleApplicationForeground(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onApplicationForeground");
        // With foreground sessions enabled, the next resume sends session_start.
        if (PushPrefs.isStartForegroundSessionEnabled(activity)) {
            sessionStartPending = true;
        }
        if (PushPrefs.isInboxEnabled(activity)) {
            // Both flags together make the next resume ask the server for the inbox badge.
            this.badgeRefreshRequested = true;
            this.inboxRefreshPending = true;
        }
    }

    /**
     * Application has been stopped.
     */
    @Override
    public void handleApplicationStop(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onApplicationStop");
    }

    /**
     * Application has been started.
     */
    @Override
    public void handleApplicationStart(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onApplicationStart");
        // When foreground sessions are also enabled, only handleApplicationForeground sets the
        // flag, so the start and foreground callbacks never both request it.
        if (PushPrefs.isStartSessionEnabled(activity) && !PushPrefs.isStartForegroundSessionEnabled(activity)) {
            sessionStartPending = true;
        }
        if (PushPrefs.isInboxEnabled(activity)) {
            // Makes the next resume request the inbox through sendSessionEvent.
            this.badgeRefreshPending = true;
        }
    }

    @TargetApi(17)
    public static class UserAgentHelper {
        public static String getDefaultUserAgent(Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

    /**
     * Get the user-agent used to identify the device if supported
     *
     * @param context to get default user-agent from
     * @return String containing the user-agent, or an empty string
     */
    public static String getUserAgent(Context context) {
        try {
            // Tries the static user-agent call first, then a new WebView's settings. If both
            // throw, it returns "", which callers treat as no user agent.
            return UserAgentHelper.getDefaultUserAgent(context);
        } catch (Exception e) {
            try {
                return new WebView(context).getSettings().getUserAgentString();
            } catch (Exception innerE) {
                return "";
            }
        }
    }

    /**
     * Keeps the intent so that it is processed on the next resume.
     */
    public void handleNewIntent(Intent intent) {
        LogEventsUtils.logDebug(TAG, "onNewIntent");

        if (intent == null) {
            // A null intent is ignored and keeps any earlier stored one.
            return;
        }

        pendingIntent = intent;
    }

    public String getPushToken() {
        // Returns the external id from the preferences, or "" while no context is held.
        if (contextRef != null && contextRef.get() != null) {
            return getExternalId(contextRef.get().getApplicationContext());
        } else {
            return "";
        }
    }

    private void registerMessageReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();

        // On each broadcast the queue is drained first in FIFO order, then the broadcast itself is
        // processed unless it carries INAPP_MESSAGE_BROADCAST.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogEventsUtils.logDebug(getTag(), "receiver registered and broadcast received");

                while (pendingIntents.size() > 0) {
                    LogEventsUtils.logDebug(getTag(), "Processing message queue");
                    processIntent(pendingIntents.poll(), "ie.nordavex.extremepush.action_message");
                }

                if (!intent.hasExtra(INAPP_MESSAGE_BROADCAST)) {
                    processIntent(intent, "ie.nordavex.extremepush.action_message");
                }

            }
        };

        // Intents queued while no receiver was registered are handled here before the new receiver
        // starts listening.
        while (pendingIntents.size() > 0) {
            LogEventsUtils.logDebug(TAG, "Processing message queue");
            processIntent(pendingIntents.poll(), "ie.nordavex.extremepush.action_message");
        }

        intentFilter.addAction("ie.nordavex.extremepush.action_message");
        // A register_on_server_please broadcast fails processIntent's action check, so here it
        // only drains the queue.
        intentFilter.addAction("ie.nordavex.extremepush.register_on_server_please");

        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, intentFilter);
    }

    private void processIntent(Intent intent, String actionString) {
        try {
            LogEventsUtils.logDebug(TAG, "Processing Intent");
            // Cleared before anything can return, so the stored new intent is used at most once.
            this.pendingIntent = null;
            Context context = contextRef.get();

            if (context == null) {
                return;
            }

            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            LogEventsUtils.logDebug(TAG, "Receive broadcast");

            boolean isInAppClick = false;

            // The notification marker turns into an empty filter and marks the id to be recorded
            // as the last notification push id.
            if (actionString.equals(EXTRA_FROM_NOTIFICATION)) {
                actionString = "";
                isInAppClick = true;
            }

            // A non-empty filter requires a matching intent action, and an empty filter requires
            // extras. Any NullPointerException later, such as from missing extras, ends in the
            // catch block below.
            if (!actionString.isEmpty()) {
                if (action == null || !action.equals(actionString)) {
                    LogEventsUtils.logDebug(TAG, "Process Intent: action is null or action != actionString");
                    return;
                }
            } else {
                if (extras == null) {
                    LogEventsUtils.logDebug(TAG, "Process Intent: actionString is empty");
                    return;
                }
            }

            InAppMessage message = (InAppMessage) extras.getParcelable("ie.nordavex.extremepush.GCMIntenService.extras_push_message");

            if (message == null) {
                LogEventsUtils.logDebug(TAG, "Process Intent: message is null");
                return;
            }

            // Duplicate guard. A message with no id, or one that equals the last push id or the
            // last notification push id, is ignored entirely. For example, a notification intent
            // that is resumed again repeats its id and stops here.
            if (message.id == null || message.id.equals(PushPrefs.getLastPushId(context))
                    || message.id.equals(PushPrefs.getLastNotificationPushId(context))) {

                if (message.id == null) {
                    LogEventsUtils.logDebug(TAG, "Process Intent: id = null");
                } else if (TextUtils.equals(message.id, PushPrefs.getLastPushId(context))) {
                    LogEventsUtils.logDebug(TAG, "Process Intent: id = getLastPushId");
                } else if (TextUtils.equals(message.id, PushPrefs.getLastNotificationPushId(context))) {
                    LogEventsUtils.logDebug(TAG, "Process Intent: id = getLastNotificationPushId");
                }

                return;
            }

            // Skipped only for a pure in-app message, one with no title, no text and an in-app
            // payload. Otherwise the id is recorded and, unless a button click is in the intent, a
            // message action hit with value 1 is sent.
            if (!TextUtils.isEmpty(message.title) || !TextUtils.isEmpty(message.text) || message.inapp == null) {
                if (isInAppClick) {
                    PushPrefs.setLastNotificationPushId(context, message.id);
                } else {
                    PushPrefs.setLastPushId(contextRef.get(), message.id);
                }

                if (!intent.hasExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked")) {
                    EventProcessor.getInstance().hitMessageAction(context, message.id, null, 1, null);
                }
            }

            String actionId = "default";
            String type = "click";

            // The clicked extra holds the button id, which becomes actionId; without it actionId
            // stays "default".
            if (intent.hasExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked")) {
                actionId = intent.getStringExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked");
            }

            // The immediate-processing extra changes the type to "present", which
            // dispatchMessageResponse may suppress.
            if (intent.hasExtra("ie.nordavex.extremepush.extras_immediate_processing")) {
                type = "present";
            }

            // skip messages already handled by the inbox or by in-app processing
            if (!intent.hasExtra("XPushAlreadyUsed") && !intent.hasExtra(INAPP_MESSAGE_BROADCAST)) {

                // The parcel round trip gives the handler its own InAppMessage object, so
                // dispatchMessageResponse setting source does not change message here.
                Parcel parcel = Parcel.obtain();
                message.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);

                dispatchMessageResponse("push", InAppMessage.CREATOR.createFromParcel(parcel), type, actionId);
            }

            // An in-app payload is shown and ends processing, so its url and deeplink are not
            // opened.
            if (message.inapp != null && PushPrefs.isInappEnabled(context)) {
                LogEventsUtils.logDebug(TAG, "Posting inApp message");

                inAppManager.show(message);
                return;
            }

            LogEventsUtils.logDebug(TAG, "ReceiveMessage" + message);

            // Messages without text stop here; otherwise url wins over deeplink.
            if (message.text == null || message.text.isEmpty()) {
                return;
            }

            if (message.url != null) {
                CarouselNotificationHelper.openUrlInBrowser(context, message.url);
            } else if (message.deeplink != null) {
                CarouselNotificationHelper.handleDeeplink(context, message.deeplink);
            }
        } catch (NullPointerException e) {
            LogEventsUtils.logDebug(TAG, "process intent aborted due to null value");
        }
    }

    /**
     * Show native notification
     *
     * @param message the message containing the body with title.
     */
    public void showPushNotification(InAppMessage message) {
        // Needs contextRef to hold a live context.
        CarouselNotificationHelper.showNotification(contextRef.get().getApplicationContext(), message, (Intent) null);
    }

    /**
     * Starts the service that handles a click on a notification.
     *
     * @param message the message that has received a click event.
     * @param clickId the id of action button that has been clicked - null if default click.
     */
    public void startClickService(InAppMessage message, String clickId) {
        Intent intentService = new Intent(contextRef.get(), NotificationOnClickHandlerService.class);
        intentService.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);

        if (clickId != null) {
            // The action joins the message id and the button id, for example "42" and "yes" give
            // "42yes", so each message and button pair gets a distinct action.
            intentService.setAction(message.id + clickId);
            intentService.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked", clickId);
        }

        contextRef.get().startService(intentService);
    }

    /**
     * Dispatches the message response to any registered listeners.
     *
     * @param source   The InApp or Push Source of the opening.
     * @param message  InAppMessage.
     * @param type     The type of the response ("click" or "present").
     * @param actionId The identifier of the action that fired this call.
     */
    public void dispatchMessageResponse(String source, InAppMessage message, String type, String
            actionId) {
        // Writes source into the given message object.
        message.source = source;

        if (this.listener != null) {
            // The legacy listener gets every message, whatever the type and foreground setting.
            this.listener.onMessage(message);
        }

        if (messageHandler != null) {
            String url = message.url;
            String deeplink = message.deeplink;
            String inapp = message.inapp;

            HashMap<String, String> params = new HashMap<>();

            // For push, a button whose id matches actionId supplies the url and deeplink and drops
            // the in-app. Without a match the message's own values stay. message.actions must be
            // non-null here.
            if (message.source.equals("push")) {
                if (actionId != null) {
                    for (int i = 0; i < message.actions.size(); i++) {
                        if (message.actions.get(i).id.equals(actionId)) {
                            url = message.actions.get(i).url;
                            deeplink = message.actions.get(i).deeplink;
                            inapp = null;
                            break;
                        }
                    }
                }
            }

            // The literal string "null" counts as absent, just like a null value.
            if (url != null && !url.equals("null")) {
                params.put("url", url);
            }

            if (deeplink != null && !deeplink.equals("null")) {
                params.put("deeplink", deeplink);
            }

            if (inapp != null && !inapp.equals("null")) {
                params.put("inapp", inapp);
            }

            if (actionId != null) {
                params.put("action", actionId);
            }

            params.put("type", type);
            // The context reference is passed only when it holds an Activity; otherwise the
            // handler gets null.
            WeakReference<Context> ref = null;
            if (contextRef.get() instanceof Activity) {
                ref = contextRef;
            }

            // foreground notifications only call back when enabled in the build
            if ((type.equals("present") && PushPrefs.isShowForegroundNotifications(contextRef.get())) || !type.equals("present")) {
                messageHandler.onMessageResponse(message, params, ref);
                LogEventsUtils.logDebug(TAG, "messageResponseReceived callback: " + source + " - " + message.toString() + " - " + type + " - " + params.toString());
            }
        }
    }

    @Deprecated
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void setMessageHandler(MessageResponseListener listener) {
        // Writes the static field shared by all instances.
        messageHandler = listener;
    }

    public void setTagCallback(TagCallback callback) {
        this.tagCallback = callback;
    }

    public void setAttributeListener(AttributeListener listener) {
        this.attributeListener = listener;
    }

    @Deprecated
    public void setBadgeCallback(BadgeCallback callback) {
        this.badgeCallback = callback;
    }

    public void setInboxCallback(InboxCallback callback) {
        this.inboxCallback = callback;
    }

    public void setBadgeCountListener(BadgeCountListener listener) {
        this.badgeCountListener = listener;
    }

    public void setInboxListener(InboxListener listener) {
        this.inboxListener = listener;
    }

    public void setExternalId(String userId) {
        EventProcessor.getInstance().setExternalId(userId);
    }

    public void setExternalIdAndUpdate(String userId) {
        // null is normalised to "", which counts as no user.
        if (userId == null) {
            userId = "";
        }

        if (appContextRef != null) {
            String oldUserId = PushPrefs.getUserId(appContextRef.get());
            PushPrefs.setUserId(appContextRef.get(), userId);

            // A new non-empty id closes the session tagged with that id. Clearing from a non-empty
            // id closes it tagged with the temp id if one exists, else with "". An unchanged id
            // does nothing.
            if (!userId.equals("") && !userId.equals(oldUserId)) {
                SessionTracker2.closeSessionWithTag(appContextRef, userId);
            } else if (!userId.equals(oldUserId) && userId.equals("")) {

                if (appContextRef != null && appContextRef.get() != null) {

                    if (!PushPrefs.getTempId(appContextRef.get()).equals("")) {
                        SessionTracker2.closeSessionWithTag(appContextRef, PushPrefs.getTempId(contextRef.get()));
                    } else {
                        SessionTracker2.closeSessionWithTag(appContextRef, "");
                    }
                }
            }
        }
    }

    public void updateUser(String user) {
        // null becomes "". On a change the device is updated. A previous non-empty user closes the
        // session tagged with the new user, and a previous empty user stores the new user as the
        // temp id. For example, "" to "bob" stores temp id "bob".
        if (user == null) {
            user = "";
        }

        if (appContextRef != null) {
            String oldUser = PushPrefs.getUserId(appContextRef.get());
            PushPrefs.setUserId(appContextRef.get(), user);

            if (!oldUser.equals(user)) {
                if (appContextRef != null && appContextRef.get() != null) {
                    EventProcessor.getInstance().updateDevice(appContextRef.get());

                    if (!oldUser.equals("")) {
                        SessionTracker2.closeSessionWithTag(appContextRef, user);
                    } else {
                        PushPrefs.setTempId(appContextRef.get(), user);
                    }
                }
            }
        }
    }

    @Deprecated
    public void removeTagLegacy(Context context, String tagName) {
        this.removeTag(tagName);
    }

    @Deprecated
    public void setAttributeLegacy(Context context, String key, String attribute) {
        this.setAttribute(key, attribute);
    }

    public void removeTag(String tagName) {
        EventProcessor.getInstance().removeTag(tagName);
    }

    @Deprecated
    public void trackTagLegacy(Context context, String
            tagLegacy) {
        this.setExternalId(tagLegacy);
    }

    @Deprecated
    public void trackLegacyEvent(Context context, String attributeId, String
            attributeKey) {
        this.trackCustomEvent(attributeId, attributeKey);
    }

    public void trackCustomEvent(String attributeId, String attribute) {
        // Sends a "custom" event with the given id and value.
        EventProcessor.getInstance().hitEvent("custom", attributeId, attribute);
    }

    public void trackEvent(String key) {
        // A key-only event with an empty value.
        trackCustomEvent(key, "");
    }

    public void trackCustomEventWithData(String eventId, HashMap<String, String> attributeMap) {
        EventProcessor.getInstance().hitEventWithData("custom", eventId, attributeMap);
    }

    public void trackActivityEvent(String activityId, Activity activity) {
        // A null id is ignored.
        if (activityId != null) {
            EventProcessor.getInstance().hitMessageOpen(activity, activityId);
        }
    }

    public void trackMessageClick(String messageId) {
        if (messageId != null) {
            // Passes the same 1 and 0 values as trackMessageAction, with no action id.
            EventProcessor.getInstance().hitMessageAction(contextRef.get(), messageId, null, Integer.valueOf(1), Integer.valueOf(0));
        }
    }

    /**
     * Track an impression of a message.
     *
     * @param inApp    the in-app message
     * @param actionId a string identifying the action
     */
    public void trackImpression(InAppMessage inApp, String actionId) {
        // The action id is reported only if it matches one of the message's action ids, otherwise
        // null. For example, actions "ok" and "cancel" with actionId "later" send null.
        // Impressions pass 0 and 1.
        if (actionId != null && inApp.actions != null) {
            for (int i = 0; i < inApp.actions.size(); i++) {
                if (inApp.actions.get(i).id.equals(actionId)) {
                    EventProcessor.getInstance().hitMessageAction(contextRef.get(), inApp.id, actionId, 0, 1);

                    return;
                }
            }

            EventProcessor.getInstance().hitMessageAction(contextRef.get(), inApp.id, null, 0, 1);

            return;
        }

        EventProcessor.getInstance().hitMessageAction(contextRef.get(), inApp.id, null, 0, 1);
    }

    /**
     * Track the action of a message.
     *
     * @param inApp    the in-app message
     * @param actionId a string identifying the action
     */
    public void trackMessageAction(InAppMessage inApp, String actionId) {
        // Same matching as trackImpression, but the values are 1 and 0.
        if (actionId != null && inApp.actions != null) {
            for (int i = 0; i < inApp.actions.size(); i++) {
                if (inApp.actions.get(i).id.equals(actionId)) {
                    EventProcessor.getInstance().hitMessageAction(contextRef.get(), inApp.id, actionId, 1, 0);

                    return;
                }
            }

            EventProcessor.getInstance().hitMessageAction(contextRef.get(), inApp.id, null, 1, 0);

            return;
        }

        EventProcessor.getInstance().hitMessageAction(contextRef.get(), inApp.id, null, 1, 0);
    }

    public HashMap<String, String> buildDeviceInfo(Context context) {
        // Always holds the token and device id, and adds external_id only when it is non-empty.
        HashMap<String, String> deviceInfo = new HashMap<>(2);
        deviceInfo.put("deviceToken", PushPrefs.getRegistrationIid(context));
        deviceInfo.put("XPushDeviceID", PushPrefs.getServerDeviceId(context));

        if (!TextUtils.isEmpty(PushPrefs.getExternalId(context))) {
            deviceInfo.put("external_id", PushPrefs.getExternalId(context));
        }

        return deviceInfo;
    }

    public void flushInboxQueue() {
        // Only notifies the inbox callback; no messages are passed.
        if (this.inboxCallback != null) {
            this.inboxCallback.onInboxUpdate();
        }
    }

    /**
     * Passes a list of messages to the registered inbox listener
     *
     * @param messages the list of messages
     */
    public void dispatchInboxMessages(ArrayList<InAppMessage> messages) {
        if (this.inboxListener != null) {
            this.inboxListener.onInboxMessages(messages, contextRef);
        }
    }

    /**
     * Passes a list of InboxMessage objects to the registered inbox callback
     *
     * @param messages the list of InboxMessage objects
     */
    public void dispatchInboxFetch(ArrayList<InboxMessage> messages) {
        if (this.inboxCallback != null) {
            this.inboxCallback.onInboxMessages(messages, contextRef);
        }
    }

    public static boolean isXPushMessage(Context context, RemoteMessage data) {
        try {
            // Returns true only when the "message" data field is non-empty and PushJsonParser
            // parses it to a non-null result. Any exception is logged and gives false.
            if (!TextUtils.isEmpty((CharSequence) data.getData().get("message"))) {
                if (PushJsonParser.parsePush((String) data.getData().get("message"), new WeakReference<Context>(context.getApplicationContext()), false) != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogEventsUtils.logError(PushManager.getTag(), e.getMessage());
        }

        return false;
    }

    public static void onFirebaseMessage(Context context, RemoteMessage data) {
        // Hands the message to the Firebase service helper with the application context.
        XPFirebaseMessagingService.handleMessage(context.getApplicationContext(), data);
    }

    public String getAdvertisingId(Context context) {
        return PushPrefs.getAdid(context.getApplicationContext());
    }

    public String getExternalId(Context context) {
        return PushPrefs.getExternalId(context);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void registerSubscriber(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void registerPushToken(Context context, String newPushKey) {
        XPFirebaseMessagingService.handleNewToken(context.getApplicationContext(), newPushKey);
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        // 26 is Android O. Nothing is created when the app uses its own channels.
        if (Build.VERSION.SDK_INT >= 26 && !PushPrefs.isUsingOwnNotificationChannel(context)) {
            NotificationChannels.createSoundChannel(context, channelName, channelId);
        }
    }

    /**
     * Stores the names of the given activity classes; the first non-null one is used when no default is given.
     */
    public static void setNotificationActivities(Class[] activities, Class defaultActivity, Context context) {
        // Nulls are skipped. Without a default, the first non-null class becomes the default. For
        // example, [A, B] with a null default stores default A and whitelist {A, B}. An empty
        // result stores a null whitelist, and the default is not added to it.
        if (context != null) {
            try {
                HashSet names = new HashSet<>();
                String defaultName;
                if (defaultActivity != null) {
                    defaultName = defaultActivity.getName();
                } else {
                    defaultName = null;
                }
                if (activities != null) {
                    for (Class activity : activities) {
                        if (activity != null) {
                            if (TextUtils.isEmpty(defaultName)) {
                                defaultName = activity.getName();
                            }
                            names.add(activity.getName());
                        }
                    }
                }
                PushPrefs.setNotificationWhitelist(names.isEmpty() ? null : names, context);
                PushPrefs.setNotificationDefaultActivity(defaultName, context);
            } catch (Exception e) {
                LogEventsUtils.logException(TAG, e);
            }
        }
    }

    @Deprecated
    public void removeAttributeLegacy(Context context, String key, String attribute) {
        this.removeAttribute(key, attribute);
    }

    public void setAttribute(String key, String attribute) {
        EventProcessor.getInstance().setAttribute(key, attribute);
    }

    public void removeAttribute(String key, String attribute) {
        EventProcessor.getInstance().removeAttribute(key, attribute);
    }

    public void dispatchTag(String tags) {
        if (this.tagCallback != null) {
            this.tagCallback.onTag(tags, contextRef);
        }
    }

    public void dispatchAttribute(String key, String attribute) {
        if (this.attributeListener != null) {
            this.attributeListener.onAttribute(key, attribute);
        }
    }

    /**
     * Handles the response of an in-app message.
     *
     * @param inAppResult the in-app response event.
     */
    @Subscribe
    public void handleInAppAction(InAppResponseEvent inAppResult) {
        // The event data must be an InAppResult; its action and value are reported before anything
        // is shown.
        InAppMessage inAppMessage = ((InAppResult) inAppResult.getData()).message;
        Context context = contextRef.get();

        if (context == null)
            return;

        EventProcessor.getInstance().hitInAppResponse(context, inAppMessage.id, ((InAppResult) inAppResult.getData()).action, ((InAppResult) inAppResult.getData()).value);

        // For an in-app payload, every "_id_" in it is replaced with the stored server device id,
        // and the message becomes pending. A non-deferred message is shown now and cleared. A
        // deferred one waits for handleResume, which shows it only while hasInAppResult is true.
        if (inAppMessage.inapp != null && PushPrefs.isInappEnabled(context)) {
            this.pendingInAppMessage = inAppMessage;

            inAppMessage.inapp = inAppMessage.inapp.replaceAll("_id_", PushPrefs.getServerDeviceId(context));

            if (!((InAppResult) inAppResult.getData()).deferred && inAppManager != null) {
                inAppManager.show(inAppMessage);

                this.pendingInAppMessage = null;
            }
        } else if (inAppMessage.url != null) {
            CarouselNotificationHelper.openUrlInBrowser(context, inAppMessage.url);
        } else if (inAppMessage.deeplink != null) {
            CarouselNotificationHelper.handleDeeplink(context, inAppMessage.deeplink);
        }
    }

    @Subscribe
    public void handleMessageOpened(InAppOpenedEvent inAppMessageOpenedEvent) {
        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        // Reports the opened message's id; nothing is sent while contextRef is empty.
        EventProcessor.getInstance().hitMessageOpen(context, ((InAppMessage) inAppMessageOpenedEvent.getData()).id);
    }

    @Subscribe
    public void handleMessageDismissed(InAppDismissedEvent inAppMessageDismissedEvent) {

        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        // Reports the dismissed message id under the same context condition as opening.
        EventProcessor.getInstance().hitMessageDismissed(context, inAppMessageDismissedEvent.messageId);
    }

    /**
     * Receive registration callback
     *
     * @param event registration event
     */
    @Subscribe
    public void handleRegistration(RegistrationEvent event) {
        if (event == null) {
            return;
        }

        // A null event or an empty token leaves the stored registration id unchanged.
        if (!TextUtils.isEmpty(event.token)) {
            PushPrefs.setRegistrationIid(event.token, contextRef.get());
        }
    }

    public void openInbox(Activity activity) {
        // inboxOpen blocks a second launch while it is set. The inbox is started with request code
        // INBOX_REQUEST_CODE.
        if (activity != null && !inboxOpen) {
            Intent intent = new Intent(contextRef.get(), InboxActivity.class);
            // SINGLE_TOP avoids stacking a second inbox when one is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            inboxOpen = true;
            activity.startActivityForResult(intent, INBOX_REQUEST_CODE);
        }
    }

    public void flushEvents() {
        EventProcessor.getInstance().flush();
    }

    public void syncEvents() {
        EventProcessor.getInstance().sync();
    }

    public void setLocationServicesEnabled(Context context, boolean enabled) {
        PushPrefs.setGeoEnabled(context, enabled);
        PushPrefs.setBeaconEnabled(context, enabled);

        // Writes both location preferences, then starts or stops the beacon and geofence managers
        // to match.
        if (enabled) {
            BeaconManager.getInstance().start(context);
            GeofenceManager.start(context);
        } else {
            BeaconManager.getInstance().stop();
            GeofenceManager.stop(context);
        }
    }

    public void setLocationEnabled(boolean enabled) {
        // Sets the location tracking preference through setTrackingEnabled, not the geo or beacon
        // preferences, and does nothing without a live context.
        if (this.contextRef != null && this.contextRef.get() != null) {
            this.setTrackingEnabled(this.contextRef.get(), enabled);
        }
    }

    public void setTrackingEnabled(Context context, boolean enabled) {
        if (context != null) {
            // Stored as "1" or "0", then sent with a device update.
            PushPrefs.setLocationTracking(enabled ? "1" : "0", context.getApplicationContext());
            EventProcessor.getInstance().updateDevice(context.getApplicationContext());
        }
    }

    /**
     * Returns the badge count of unread inbox messages.
     */
    public int getBadgeCount() {
        // Reads the stored count; contextRef must be set.
        return PushPrefs.getInboxBadge(this.contextRef.get());
    }

    /**
     * Allow the SDK to enable tag batching at a time interval.
     *
     * @param enabled       True to enable batching
     * @param timeinvterval the batching interval
     */
    public void setTagBatching(boolean enabled, int timeinvterval) {
        HitStrategy.Type type;

        if (enabled) {
            LogEventsUtils.logDebug(TAG, "Tag batching enabled");
            type = HitStrategy.Type.VISIBILITY;
        } else {
            LogEventsUtils.logDebug(TAG, "Tag batching disabled");
            type = HitStrategy.Type.INSTANT;
        }

        // The interval value is also stored as the tag store limit preference, the same value
        // restore later passes to EventProcessor.init.
        PushPrefs.setPropertyTagBatching(enabled, contextRef.get());
        PushPrefs.setTagStoreLimit(timeinvterval, contextRef.get());
        EventProcessor.getInstance().setTagBatching(type, timeinvterval);
    }

    /**
     * helper for setTagBatching
     *
     * @param enabled Whether to enable tag batching
     */
    public void setTagBatchingEnabled(boolean enabled) {
        // Uses 1000 as the interval.
        setTagBatching(enabled, 1000);
    }

    /**
     * Allow the SDK to enable impression batching at a time interval.
     *
     * @param enabled       True to enable batching
     * @param timeinvterval the batching interval
     */
    public void setImpressionBatching(boolean enabled, int timeinvterval) {
        HitStrategy.Type type;

        if (enabled) {
            LogEventsUtils.logDebug(TAG, "Impression batching enabled");
            type = HitStrategy.Type.VISIBILITY;
        } else {
            LogEventsUtils.logDebug(TAG, "Impression batching disabled");
            type = HitStrategy.Type.INSTANT;
        }

        PushPrefs.setPropertyImpBatching(enabled, contextRef.get());
        PushPrefs.setImpStoreLimit(timeinvterval, contextRef.get());
        EventProcessor.getInstance().setImpressionBatching(type, timeinvterval);
    }

    public void setBatchingDefault(boolean enabled) {
        // Sets impression batching with an interval of 1000.
        setImpressionBatching(enabled, 1000);
    }

    public void setIntervals(Context context, int minDistance, int
            minTime) {
        // Passes minDistance and minTime on as setLocationUpdates' second and third arguments,
        // with priority 2.
        setLocationUpdates(context, minDistance, minTime, 2);
    }

    public void setMonitoringIntervals(Context context, int minDistance, int
            minTime) {
        if (context != null) {
            EventProcessor.getInstance().setMonitoringIntervals(context, minDistance, minTime);
        }
    }

    public void setLocationUpdates(Context context, int minTime, int max, int
            priority) {
        EventProcessor.getInstance().setLocationUpdates(context, minTime, max, priority);
    }

    public void handlePause(Activity activity) {
        LogEventsUtils.logDebug(TAG, "onPause");

        // Undoes the registration from handleResume; the pairing keeps EventBus from seeing a
        // double registration on the next resume.
        EventBus.getDefault().unregister(this);

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
            inAppManager.onActivityPaused(activity);
            EventBus.getDefault().unregister(inAppManager);
        }

        // Each pause ends the session that handleResume started.
        SessionTracker2.endSession(activity.getApplicationContext());

        if (PushPrefs.isBeaconEnabled(activity)) {
            BeaconManager.getInstance().pause();
        }

        // Below N the receiver goes at pause. On N and later it stays until handleStop, and the
        // activity is kept marked active while in multi-window mode, where it can stay visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            PushPrefs.setActivityState(false, activity);
            if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity)) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.messageReceiver);
                this.messageReceiver = null;
            }
        } else if (!activity.isInMultiWindowMode()) {
            PushPrefs.setActivityState(false, activity);
        }

        // Lets the following handleStop know a pause came first.
        pausedInBackground = true;
    }

    public void handleTag(String tag) {
        if (this.contextRef != null && this.contextRef.get() != null) {
            // The tag is stored as the external id and followed by a device update.
            setAppId(contextRef.get().getApplicationContext(), tag);
        }
    }

    public void setAppId(Context context, String appId) {
        PushPrefs.setExternalId(appId, context);
        EventProcessor.getInstance().updateDevice(context);
    }

    private void handleInAppOpen(Activity activity) {
        // A pending refresh is consumed by asking the server for the badge. Otherwise the badge is
        // redrawn from the stored count straight away.
        if (inboxRefreshPending) {
            inboxRefreshPending = false;
            EventProcessor.getInstance().requestInboxBadge(contextRef.get(), new WeakReference<Activity>(activity));
            return;
        }
        handleBadgeUpdate(new BadgeUpdateEvent(new WeakReference<>(activity)));
    }

    private void sendSessionEvent(Context context) {
        // Only an enabled inbox leads to an inbox request from the server.
        if (!PushPrefs.isInboxEnabled(contextRef.get())) {
            return;
        }

        if (!PushPrefs.isInboxEnabled(contextRef.get()) && !PushPrefs.isInboxExpired(contextRef.get())) {
            return;
        }

        EventProcessor.getInstance().requestInbox(contextRef.get());
    }

    public void showPendingInApp() {
        // Proceeds only with foreground notifications, an enabled inbox and an activity in
        // contextRef, then forces a server badge refresh.
        if (!PushPrefs.isShowForegroundNotifications(contextRef.get())) {
            return;
        }

        if (!PushPrefs.isInboxEnabled(contextRef.get())) {
            return;
        }

        if (contextRef.get() == null) {
            return;
        }

        if (!(contextRef.get() instanceof Activity)) {
            return;
        }

        PushManager.instance.inboxRefreshPending = true;
        PushManager.instance.handleInAppOpen((Activity) contextRef.get());

    }

    public void addInboxMenu(Menu menu, Activity activity) {
        addInboxMenuItem(menu, activity, false);
    }

    public void addInboxMenuItem(Menu menu, Activity activity, boolean alwaysShow) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // The menu is remembered so handleBadgeUpdate can refresh it later. The inbox action view
        // gets its button bound and its badge drawn from the stored count.
        if (activityRef.get() != null && menu != null) {
            inboxMenuRef = new WeakReference<>(menu);
            activityRef.get().getMenuInflater().inflate(R.menu.xpush_inbox_menu_items, menu);
            MenuItem item = menu.findItem(R.id.xp_inbox_menu_items);
            MenuItemCompat.setActionView(item, R.layout.xpush_inbox_button);
            if (alwaysShow) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            View view = MenuItemCompat.getActionView(item);
            bindInboxButton((ImageButton) view.findViewById(R.id.xp_inbox_button), activityRef);
            updateBadge((TextView) view.findViewById(R.id.xp_inbox_badge));
        }
    }

    private void bindInboxButton(ImageButton inboxButton, final WeakReference<Activity> activityRef) {
        if (inboxButton != null && contextRef.get() != null) {
            Resources resources = contextRef.get().getResources();

            // a custom inbox icon may be a drawable or mipmap, with an optional color of the same name
            if (PushPrefs.getInboxIcon(contextRef.get()) != null) {
                // Looks the name up as a drawable first, then as a mipmap; 0 means not found and
                // leaves the layout's icon.
                int iconId = resources.getIdentifier(PushPrefs.getInboxIcon(contextRef.get()), "drawable", contextRef.get().getPackageName());

                if (iconId == 0) {
                    iconId = resources.getIdentifier(PushPrefs.getInboxIcon(contextRef.get()), "mipmap", contextRef.get().getPackageName());
                }

                if (iconId != 0) {
                    inboxButton.setImageResource(iconId);
                }

                // A color resource with the same name, if there is one, tints the button.
                int colorId = resources.getIdentifier(PushPrefs.getInboxIcon(contextRef.get()), "color", contextRef.get().getPackageName());

                if (colorId != 0) {
                    inboxButton.setColorFilter(resources.getColor(colorId));
                }
            }

            inboxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The weak reference lets a collected activity make the click do nothing.
                    if (activityRef.get() != null) {
                        openInbox(activityRef.get());
                    }
                }
            });
        }
    }

    private void updateBadge(TextView badgeView) {
        if (badgeView != null) {
            // A positive count shows the number. A count of 0, or a disabled badge, hides it. A
            // negative count with the badge enabled leaves visibility as it was but still applies
            // the colors.
            if (PushPrefs.getInboxBadge(contextRef.get()) > 0) {
                badgeView.setText(String.valueOf(PushPrefs.getInboxBadge(contextRef.get())));
                badgeView.setVisibility(View.VISIBLE);
            }

            if (PushPrefs.getInboxBadge(contextRef.get()) == 0 || !PushPrefs.isInboxBadgeEnabled(contextRef.get())) {
                badgeView.setVisibility(View.GONE);
            } else {

                // -1 keeps the layout color. mutate keeps the color change from spreading to other
                // views that share the same drawable state, and the background must be a
                // GradientDrawable.
                if (PushPrefs.getInboxBadgeBackground(contextRef.get()) != -1) {
                    GradientDrawable drawable = (GradientDrawable) badgeView.getBackground().mutate();

                    drawable.setColor(PushPrefs.getInboxBadgeBackground(contextRef.get()));
                }

                if (PushPrefs.getInboxBadgeForeground(contextRef.get()) != -1) {
                    badgeView.setTextColor(PushPrefs.getInboxBadgeForeground(contextRef.get()));
                }
            }
        }
    }


    /**
     * Updates the inbox badges and notifies the badge callbacks.
     */
    @Subscribe
    public void handleBadgeUpdate(BadgeUpdateEvent event) {

        // Updates the badge in the activity layout and then the one in the action bar menu, and
        // stops early if the activity was collected.
        Activity activity = event.activityRef.get();

        if (activity == null) {
            return;
        }

        TextView badgeView = (TextView) activity.findViewById(R.id.xp_inbox_badge);

        updateBadge(badgeView);

        try {
            if (inboxMenuRef.get() != null) {
                MenuItem item = inboxMenuRef.get().findItem(R.id.xp_inbox_menu_items);
                badgeView = (TextView) MenuItemCompat.getActionView(item).findViewById(R.id.xp_inbox_badge);
                updateBadge(badgeView);
            }
        } catch (Exception ignored) {
            LogEventsUtils.logDebug(TAG, "No inbox badge to update in action bar");
        }

        // badgeCallback takes priority; badgeCountListener is told only when no badgeCallback is
        // set.
        if (this.badgeCallback != null) {
            this.badgeCallback.onBadgeChanged(PushPrefs.getInboxBadge(contextRef.get()));
        } else if (this.badgeCountListener != null) {
            this.badgeCountListener.onBadgeCount(PushPrefs.getInboxBadge(contextRef.get()), contextRef);
            LogEventsUtils.logDebug(TAG, "Inbox badge updated: " + PushPrefs.getInboxBadge(contextRef.get()));
        }
    }

    /**
     * Application-wide callbacks that forward each activity's lifecycle to the current instance.
     * Excluded activities return before any work, and each callback reads the static instance, so
     * onActivityCreated must have built it first.
     */
    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            String info = "onActivityStarted" + "\nActivityName\t:\t" + activity.getLocalClassName() +
                    "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null) {
                // Matches on the simple class name, the same form addExcludedActivity stores.
                if (excludedActivities.contains(activity.getClass().getSimpleName())) {
                    StringUtils.logConcatenated(info, "\nThis activity is excluded from XPush", getTag());
                    return;
                }
            }

            LogEventsUtils.logDebug(getTag(), info);
            TextView badgeView = (TextView) activity.findViewById(R.id.xp_inbox_badge);
            // Draws the badge and binds the button when the layout contains the SDK's inbox views.
            instance.updateBadge(badgeView);

            ImageButton inboxButton = (ImageButton) activity.findViewById(R.id.xp_inbox_button);
            instance.bindInboxButton(inboxButton, new WeakReference<Activity>(activity));

            // On N and later, an intent stored by the inbox replaces the activity intent when it
            // carries a push message, so handleResume processes it; otherwise it is replayed as an
            // activity result. Either way it is cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && PushPrefs.getInboxIntent() != null) {

                if (PushPrefs.getInboxIntent().hasExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message")) {
                    activity.setIntent(PushPrefs.getInboxIntent());
                } else {
                    instance.mockActivityResult(PushPrefs.getInboxIntent());
                }
                PushPrefs.setInboxIntent((Intent) null);
            }

            instance.handleStart(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String info = "onActivityCreated" + "\nActivityName\t:\t" + activity.getLocalClassName() +
                    "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null) {
                if (excludedActivities.contains(activity.getClass().getSimpleName())) {
                    StringUtils.logConcatenated(info, "\nThis activity is excluded from XPush", getTag());
                    return;
                }
            }

            LogEventsUtils.logDebug(getTag(), info);

            // Builds for every non-excluded created activity and replaces instance with the
            // result.
            instance = getDefaultConfig().build(activity);
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            String info = "onActivityResumed" + "\nActivityName\t:\t" + activity.getLocalClassName() +
                    "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null) {
                if (excludedActivities.contains(activity.getClass().getSimpleName())) {
                    StringUtils.logConcatenated(info, "\nThis activity is excluded from XPush", getTag());
                    return;
                }
            }

            LogEventsUtils.logDebug(getTag(), info);
            // Runs on every Android version. A push message makes the stored intent the activity's
            // intent, and the NEW_INTENT_FROM_INBOX extra replays it as a result. It is cleared
            // before handleResume.
            if (PushPrefs.getInboxIntent() != null) {

                if (PushPrefs.getInboxIntent().hasExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message")) {
                    activity.setIntent(PushPrefs.getInboxIntent());
                }

                if (PushPrefs.getInboxIntent().hasExtra(NEW_INTENT_FROM_INBOX)) {
                    instance.mockActivityResult(PushPrefs.getInboxIntent());
                }

                PushPrefs.setInboxIntent((Intent) null);
            }

            instance.handleResume(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            String info = "onActivityPaused" + "\nActivityName\t:\t" + activity.getLocalClassName() +
                    "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null) {
                if (excludedActivities.contains(activity.getClass().getSimpleName())) {
                    StringUtils.logConcatenated(info, "\nThis activity is excluded from XPush", getTag());
                    return;
                }
            }

            LogEventsUtils.logDebug(getTag(), info);
            instance.handlePause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String info = "onActivityStopped" + "\nActivityName\t:\t" + activity.getLocalClassName() +
                    "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null) {
                if (excludedActivities.contains(activity.getClass().getSimpleName())) {
                    StringUtils.logConcatenated(info, "\nThis activity is excluded from XPush", getTag());
                    return;
                }
            }

            LogEventsUtils.logDebug(getTag(), info);
            instance.handleStop(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String info = "onActivityDestroyed" + "\nActivityName\t:\t" + activity.getLocalClassName() +
                    "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null) {
                if (excludedActivities.contains(activity.getClass().getSimpleName())) {
                    StringUtils.logConcatenated(info, "\nThis activity is excluded from XPush", getTag());
                    return;
                }
            }

            LogEventsUtils.logDebug(getTag(), info);
            instance.handleDestroy(activity);
        }

        public void attach(Application application) {
            // Excluding the location dialog keeps its lifecycle from rebuilding or resuming the
            // SDK.
            addExcludedActivity(LocationDialogActivity.class.getSimpleName());

            application.registerActivityLifecycleCallbacks(this);

            // Clears the registration flag once the callbacks are registered.
            SdkState.pendingRegistration = false;
        }
    }
}

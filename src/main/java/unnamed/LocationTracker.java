/*
 * Runs location searches across GPS, network and fused providers, keeps the fixes of each provider
 * and posts one result Message to a weakly held Handler. start clears the previous fixes,
 * registers the satellite listeners, loads last known locations, requests updates through
 * restartScan, and then schedules a rescan task that runs scanTimeout ms later. The inner listener
 * stores every incoming location and can send the result early once an accurate fix exists and
 * minScanInterval has passed. sendResult captures diagnostics, calls stop() to undo all requests
 * and reports the rescans used in arg1. remainingAttempts links these steps: it is -1 between
 * searches, loaded from maxRescans on a fresh start and decremented by each rescan.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.core.LocationProviderRecords;
import com.velvetec.location.LocationFetcher;
import com.velvetec.log.GeoLog;
import com.google.android.gms.location.LocationRequest;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Location tracker.
 */
public abstract class LocationTracker {

    /**
     * NMEA sentences and satellite info listener.
     */
    public final SatelliteMonitor scanner = createScanner();

    /**
     * Location listener.
     */
    public LocationUpdateListener listener;

    /**
     * Google Play Services API Client.
     */
    public if0 googleApiClient;

    /**
     * Google Play Services Fused Location Provider settings.
     */
    public LocationRequest locationRequest;

    /**
     * Reference to the handler which will get the results.
     */
    public WeakReference<Handler> handlerRef;

    /**
     * Last known locations by provider.
     */
    public final Map<String, Location> lastLocations;

    /**
     * Handler which executes rescan.
     */
    public Handler handler;

    /**
     * Task which checks location status and timeouts and calls rescan.
     */
    public Runnable rescanTask;

    /**
     * Handler which runs the listener's delayed result tasks.
     */
    private Handler pendingResultHandler;

    /**
     * Location fetcher.
     */
    public final LocationFetcher collector;

    /**
     * Currently used location providers.
     */
    public final Set<String> activeProviders;

    /**
     * Providers with at least one fix.
     */
    public final Set<String> providersWithFix;

    /**
     * Locks location callback.
     */
    public final ReentrantLock lock;

    /**
     * Last scanner result.
     */
    public NmeaFix lastResult;

    /**
     * Locations by provider.
     */
    public final Map<String, LocationProviderRecords> locationsByProvider;

    /**
     * Reference to the main client.
     */
    public WeakReference<MainClient> callbackRef;

    /**
     * Indicates whether network updates are requested along with fused ones.
     */
    public boolean singleShot;

    /**
     * Indicates that we (will) try to read locations from external provider
     */
    public boolean externalEnabled;

    /**
     * Configuration name.
     */
    public String configName;

    /**
     * Last scan start time.
     */
    public long scanStartTime;

    /**
     * Location updates requested.
     */
    public boolean updatesRequested;

    /**
     * Sample count from the configuration.
     */
    public int sampleCount;

    /**
     * Number of rescans left.
     */
    public int remainingAttempts;

    /**
     * Location providers usage flags.
     */
    public int requestFlags;

    /**
     * Indicates whether Wi-Fi was auto enabled by Location Library.
     */
    public boolean wifiAutoEnabled;

    /**
     * Indicates if Fused Provider is connected to Google Play Services.
     */
    public boolean fusedActive;

    /**
     * Maximum duration of a scan in milliseconds.
     * When it has elapsed, the scan result is sent.
     */
    public int scanTimeout;

    /**
     * Minimum duration of a scan.
     * The result is not sent before this period has elapsed.
     */
    public int minScanInterval;

    /**
     * Maximum number of scan attempts.
     */
    public int maxRescans;

    /**
     * Indicates whether Location Library should auto enable Wi-Fi.
     */
    public boolean autoWifiEnabled;

    /**
     * Scan mode; 1 selects the strict rescan.
     */
    public int scanMode;

    /**
     * Accuracy threshold for fused and network location fixes, in meters.
     */
    public int fusedAccuracyLimit;

    /**
     * Accuracy threshold for gps location fixes, in meters.
     */
    public int gpsAccuracyLimit;

    /**
     * Indicates whether network updates are requested even when fused is available.
     */
    public boolean networkFirst;


    /**
     * Start time of the current request.
     */
    public long startTime;


    /**
     * Constructor.
     *
     * @param handler  Handler which will get the results.
     * @param callback Reference to the main client.
     */
    public LocationTracker(Handler handler, MainClient callback) {
        lastLocations = new HashMap<String, Location>();
        providersWithFix = new HashSet<String>();
        activeProviders = new HashSet<String>();
        // Synchronized wrapper, so each single get, put or clear is atomic; this same map object
        // is also handed out as the payload of the result message.
        locationsByProvider = Collections.synchronizedMap(new HashMap<String, LocationProviderRecords>());
        // Serializes onLocationChanged, so the timedOut check and the handling of one location run
        // as one step.
        lock = new ReentrantLock();
        rescanTask = null;
        lastResult = null;
        listener = null;
        handlerRef = null;
        this.handler = null;
        externalEnabled = false;
        configName = "";
        updatesRequested = false;
        scanStartTime = 0;
        sampleCount = 0;
        // -1 means no search is in progress. start then loads maxRescans; each rescan decrements
        // it; sendResult resets it to -1.
        remainingAttempts = -1;
        requestFlags = 0;
        wifiAutoEnabled = false;
        fusedActive = false;

        // These defaults hold until applyConfig overrides them; scanTimeout serves both as the
        // delay of the rescan task and as the hard limit checked by the listener.
        scanTimeout = 30 * 1000; // default 30 second
        // With 1 ms, computeRemainingDelay turns non-positive as soon as any time has passed, so
        // checkTimeout can send right after an accurate fix arrives.
        minScanInterval = 1;
        maxRescans = 5; // default 5 times tried
        autoWifiEnabled = true; // default wifi auto enabled
        scanMode = 1; // default to strict scan
        fusedAccuracyLimit = 280; // default to 280 meter
        gpsAccuracyLimit = 200; // default to 200 meter
        singleShot = false; // default to false
        networkFirst = false; // default to false
        startTime = 0;

        // Both are held weakly so the tracker does not keep the result handler or the client
        // alive; the uses in this class check get() for null.
        handlerRef = new WeakReference<Handler>(handler);
        callbackRef = new WeakReference<MainClient>(callback);
        // The listener and collector come from overridable factory methods, while scanner was
        // already built by its field initializer before this constructor body ran.
        listener = createLocationListener();
        collector = createCollector();

        // The scanner is registered here and again on each start; stop() removes it using the same
        // API level branch.
        registerScannerListeners();

        // Fused setup needs both an application context and a granted permission; otherwise
        // googleApiClient stays null and isFusedAvailable reports false for the lifetime of the
        // tracker.
        Context context = AppContext.getContext();
        if (context == null) {
            GeoLog.logWarning("Couldn't get an application context.");
        } else {
            if (DeviceInfo.checkPermissionGranted(context)) {
                // The request built here is reused for every fused update request in
                // requestUpdates.
                locationRequest = LocationRequest.g0();
                locationRequest.m(100L);
                locationRequest.x(104);
                locationRequest.l(100L);
                googleApiClient = new if0.a(context)
                        .a(PlayServicesHolder.c)
                        .a(new LocationTracker.ConnectionCallbacks())
                        .a(new LocationTracker.ConnectionFailedListener())
                        .a();
                googleApiClient.c();
            }
        }
    }

    /**
     * Starts a location search.
     * <p/>
     * If at least one location provider is active, a rescan task is scheduled.
     * Otherwise the result is sent right away.
     */
    @SuppressLint("LongLogTag")
    public synchronized void start(boolean singleShot, boolean useExternalProvider, int flags) {


        // startTime feeds computeRemainingDelay, while scanStartTime, used for fix ages and
        // timeouts, is reset later in restartScan.
        recordStartTime();

        // Only a fresh search loads the attempt budget; a rescan re-enters with remainingAttempts
        // already decremented. Example: maxRescans 5 loads 5, and the rescan tasks restart while
        // it is above 1, so at most 4 rescans follow the first scan.
        if (remainingAttempts == -1) {
            remainingAttempts = maxRescans;
        }

        // Each start, rescans included, drops the fixes of the previous attempt, so a rescan
        // judges only what arrives after it.
        lastLocations.clear();
        locationsByProvider.clear();

        // Kept so the rescan tasks can call start again with the same arguments.
        this.singleShot = singleShot;
        externalEnabled = useExternalProvider;
        requestFlags = flags;

        try {

            registerScannerListeners();
            loadLastKnownLocations();
            restartScan(flags);

        } catch (PermissionNotGrantedException e) {
            // On a missing permission the search ends without a result: tracking is stopped,
            // pending messages on the result handler are removed and the client's error callback
            // gets the exception's code and message.
            stop();
            Handler resultHandler = handlerRef.get();
            if (resultHandler != null) {
                resultHandler.removeCallbacksAndMessages(null);
            }
            MainClient client = callbackRef.get();
            if (client != null) {
                client.getClientCallback().onError(
                        e.getCode(),
                        e.getMessage());
            }
            return;
        }

        // Provider names are joined without a separator, in HashSet order.
        StringBuilder activeProvidersStr = new StringBuilder();

        activeProvidersStr.append("Available providers: ");
        for (String provider : activeProviders) {
            activeProvidersStr.append(provider);
        }

        GeoLog.logInfo(activeProvidersStr.toString());

        // With no provider requested the search ends immediately with code 101; otherwise scanMode
        // chooses the strict or the plain rescan task.
        if (activeProviders.isEmpty()) {
            sendResult(101);
            GeoLog.logWarning("There are no active location providers.");
        } else {
            if (scanMode == 1) {
                scheduleStrictRescan();
            } else {
                scheduleRescan();
            }
        }
    }

    /**
     * Collects diagnostic information into the client's custom fields.
     * <p/>
     * Current data includes:
     * 1. Whether location services are enabled
     * 2. Google Play Services version
     * 3. GPS provider status
     * 4. Network provider status
     * 5. Location mode
     *
     * @return whether the custom fields were available.
     */
    public boolean collectDiagnostics() {
        // Update custom fields
        boolean result = false;
        // Diagnostics are written only when the client is still reachable and returns a custom
        // field map; otherwise nothing is recorded and false is returned.
        Map<String, String> customFields = callbackRef.get() != null ?
                callbackRef.get().getCustomFieldValues() : null;
        if (customFields != null) {
            customFields.put(
                    "location_services",
                    BuildChecks.isLocationServicesEnabled(AppContext.getContext()) ?
                            "1" : "0"
            );

            // If the package lookup fails, this initial value is still written under gp_version
            // and a warning is logged.
            String gpVersionStr = "";
            try {
                gpVersionStr = AppContext.getContext()
                        .getPackageManager()
                        .getPackageInfo("com.google.android.gms", 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException nameEx) {
                GeoLog.logWarning("Can not get Google Play Service version. Details: " + nameEx.getMessage());
            }

            customFields.put("gp_version", gpVersionStr);

            // Without a LocationManager the gps and network keys are not written at all.
            LocationManager manager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // Get GPS provider status
                customFields.put("gps", manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "1" : "0");
                // Get Network provider status
                customFields.put("network", manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? "1" : "0");
            } else {
                GeoLog.logWarning("Can not check GPS/Network location providers status. Can not get system LocationManager instance.");
            }

            // result is true once the map existed, whatever happens to the location mode lookup
            // that follows.
            result = true;

            // Get location services mode
            int locationMode;
            try {
                // The mode key is written only where BuildChecks allows reading LOCATION_MODE; any
                // value other than the four known constants is written as N/A.
                if (BuildChecks.supportsLocationMode()) {
                    locationMode =
                            Settings.Secure.getInt(AppContext.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

                    String locationModeStr;
                    switch (locationMode) {
                        case Settings.Secure.LOCATION_MODE_OFF:
                            locationModeStr = "OFF";
                            break;
                        case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                            locationModeStr = "SENSORS_ONLY";
                            break;
                        case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                            locationModeStr = "BATTERY_SAVING";
                            break;
                        case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                            locationModeStr = "HIGH_ACCURACY";
                            break;
                        default:
                            locationModeStr = "N/A";
                            break;
                    }

                    customFields.put("mode", locationModeStr);
                }
            } catch (Settings.SettingNotFoundException notifEx) {
                GeoLog.logError("Can not get location mode. Details: " + notifEx.getMessage());
            }
        }

        return result;
    }

    /**
     * Loads last known locations.
     */
    public void loadLastKnownLocations() {
        // Initialize last fixes with last known locations
        Location lastKnown;

        // Seeds lastLocations under the keys gps, network and fused for each enabled provider;
        // locationsByProvider is not touched, so these cached locations never count toward
        // hasAnyLocation or the rescan decisions.
        LocationManager manager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                lastKnown = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnown != null) {
                    lastLocations.put("gps", lastKnown);
                }
            } catch (SecurityException security) {
                // A SecurityException is handed to DeviceInfo.throwPermissionNotGranted; any other
                // failure only logs a warning and the next provider is still tried.
                DeviceInfo.throwPermissionNotGranted();
            } catch (Exception e) {
                GeoLog.logWarning("Can not get last known GPS location. Details: " + e.getMessage());
            }
        }


        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                lastKnown = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnown != null) {
                    lastLocations.put("network", lastKnown);
                }
            } catch (SecurityException security) {
                DeviceInfo.throwPermissionNotGranted();
            } catch (Exception e) {
                GeoLog.logWarning("Can not get last known Network location. Details: " + e.getMessage());
            }
        }


        // isFusedAvailable also refreshes fusedActive as a side effect.
        if (isFusedAvailable()) {
            try {
                lastKnown = PlayServicesHolder.d.a(googleApiClient);
                if (lastKnown != null) {
                    lastLocations.put("fused", lastKnown);
                }
            } catch (SecurityException security) {
                DeviceInfo.throwPermissionNotGranted();
            } catch (Exception e) {
                GeoLog.logWarning("Can not get last known Fused location. Details: " + e.getMessage());
            }
        }
    }

    /**
     * Returns false, so tryExternalProvider adds the external provider to activeProviders only
     * when a subclass overrides this to return true.
     */
    public boolean startExternalProvider(int flags) {
        GeoLog.logWarning("External location services is started. Cell towers have not been supported anymore on 2.4.0");

        return false;
    }

    public SatelliteMonitor createScanner() {
        return SatelliteMonitorFactory.create();
    }

    /**
     * An override must return a listener bound to this tracker, since the inner class reads and
     * writes the tracker's fields.
     */
    public LocationUpdateListener createLocationListener() {
        return new DefaultLocationListener(this);
    }

    public SatelliteMonitor getScanner() {
        return scanner;
    }

    public Map<String, Location> getLastLocations() {
        return lastLocations;
    }

    public NmeaFix getLastResult() {
        return lastResult;
    }

    /**
     * True when the gps best fix meets gpsAccuracyLimit or a network or fused best fix meets
     * fusedAccuracyLimit.
     */
    public boolean hasAnyLocation() {
        return hasGpsFix() || hasNetworkFix();
    }

    /**
     * Rewrites fusedActive on every call; hasNetworkFix and stop read that cached flag, so they
     * see the value from the most recent check.
     */
    public boolean isFusedAvailable() {
        fusedActive = googleApiClient != null && googleApiClient.g();
        return fusedActive;
    }

    /**
     * Only the gps best fix of the current search counts, and only if accurate. Example: with
     * gpsAccuracyLimit 200, an accuracy of 150 m passes and 250 m does not.
     */
    public boolean hasGpsFix() {
        LocationFix gps = null;
        if (locationsByProvider.containsKey("gps")) {
            LocationProviderRecords gpsProvider = locationsByProvider.get("gps");
            gps = gpsProvider.getBestFix();
        }

        return gps != null && isGpsAccurate(gps);
    }

    /**
     * True if any provider still in activeProviders has delivered at least one location in this
     * search; a provider dropped from activeProviders, such as gps after the scanner timeout, no
     * longer counts.
     */
    public boolean hasProviderWithFix() {
        boolean result = false;
        for (String provider : activeProviders) {
            if (providersWithFix.contains(provider)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean hasNetworkFix() {
        LocationFix fused = null;
        LocationFix network = null;

        // With networkFirst only the network provider is checked; otherwise fused is checked, and
        // network counts only when fused was not active at the last isFusedAvailable call.
        if (networkFirst) {
            if (locationsByProvider.containsKey("network")) {
                LocationProviderRecords networkProvider = locationsByProvider
                        .get("network");
                network = networkProvider.getBestFix();
            }
        } else {
            if (locationsByProvider.containsKey("fused")) {
                LocationProviderRecords fusedProvider = locationsByProvider
                        .get("fused");
                fused = fusedProvider.getBestFix();
            }

            if (locationsByProvider.containsKey("network") && !fusedActive) {
                LocationProviderRecords networkProvider = locationsByProvider
                        .get("network");
                network = networkProvider.getBestFix();
            }
        }

        // Both kinds use fusedAccuracyLimit. Example: with the limit 280, a fused fix at 300 m
        // fails but a network fix at 250 m passes when it is considered.
        return (fused != null && isAccurateNetwork(fused)) || (network != null && isAccurateNetwork(network));
    }

    public boolean isAccurateNetwork(LocationFix fix) {
        return fix.getLocation().getAccuracy() <= fusedAccuracyLimit;
    }

    /**
     * Returns false with no side effects when the GPS provider is disabled.
     */
    public boolean requestGpsUpdates() {
        LocationManager manager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // minTime 100 ms and minDistance 0 ask for updates as often as the provider can
                // deliver them.
                manager
                        .requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0,
                                listener);
            } catch (SecurityException security) {
                DeviceInfo.throwPermissionNotGranted();
            }

            updatesRequested = true;
            activeProviders.add("gps");
            return true;
        }

        return false;
    }

    /**
     * With networkFirst, Wi-Fi may be enabled, fused is added when available, and the return value
     * comes from the network request alone. Otherwise an available fused provider is the main
     * source and returns true, with network added only for singleShot; without fused, the network
     * request is the fallback and may enable Wi-Fi itself.
     */
    public boolean requestUpdates() {
        if (networkFirst) {
            autoEnableWifi();

            if (isFusedAvailable()) {
                try {
                    PlayServicesHolder.d.a(googleApiClient,
                            locationRequest, listener);
                } catch (SecurityException security) {
                    DeviceInfo.throwPermissionNotGranted();
                }
                activeProviders.add("fused");
            }

            // false because Wi-Fi was already handled at the top of this branch.
            return requestNetwork(false);
        } else {
            if (isFusedAvailable()) {
                autoEnableWifi();

                // The network outcome is ignored here because success already rests on fused.
                if (singleShot) {
                    requestNetwork(false);
                }

                try {
                    PlayServicesHolder.d.a(googleApiClient,
                            locationRequest,
                            listener);
                } catch (SecurityException security) {
                    DeviceInfo.throwPermissionNotGranted();
                }
                activeProviders.add("fused");
                return true;
            }

            return requestNetwork(true);
        }

    }

    /**
     * Posted once, scanTimeout ms after scheduling. It restarts the search when gps and network
     * are both enabled, no valid fix exists and more than one attempt remains; otherwise it sends
     * the result if a network or fused fix is accurate or the timeout has passed. If neither
     * applies, the task ends without being posted again.
     */
    public void scheduleRescan() {
        rescanTask = new Runnable() {
            @Override
            public void run() {
                // Measured from scanStartTime, which restartScan sets just before this task is
                // scheduled.
                long elapsedMillis = DeviceInfo.getElapsedRealtimeMillis() - scanStartTime;

                // No locations yet, or only a failed external one
                boolean noValidFix = locationsByProvider.isEmpty()
                        || (locationsByProvider.size() == 1
                        && locationsByProvider.containsKey("ExternalLocationProvider")
                        && locationsByProvider.get("ExternalLocationProvider").getBestFix().getErrorCode() != 0);

                if (isProviderEnabled("gps") && isProviderEnabled("network")
                        && noValidFix && remainingAttempts > 1) {
                    // Attempts in the log count from 1. Example: maxRescans 5 with
                    // remainingAttempts 5 logs #1, then the decrement leaves 4.
                    GeoLog.logInfo("Rescanning #" + (maxRescans - remainingAttempts + 1));
                    --remainingAttempts;
                    // stop() removes this task and all updates before start requests them again
                    // and schedules a new task.
                    stop();
                    start(singleShot, externalEnabled, requestFlags);
                } else if (hasNetworkFix() || elapsedMillis > scanTimeout) {
                    sendResult(101);
                    remainingAttempts = -1;
                }
            }
        };

        // A new Handler on the calling thread's Looper is created per schedule; stop() uses this
        // field to remove the task.
        handler = new Handler();
        handler.postDelayed(rescanTask, scanTimeout);
    }

    /**
     * Strict variant: once a valid fix exists, the result is sent when an accurate one is present
     * or the timeout has passed. With no valid fix, a disabled GPS ends the search with 103, an
     * enabled network with attempts left triggers a rescan, and otherwise the result is sent once
     * any location exists or the timeout has passed.
     */
    public void scheduleStrictRescan() {
        rescanTask = new Runnable() {
            @Override
            public void run() {
                long elapsedMillis = DeviceInfo.getElapsedRealtimeMillis() - scanStartTime;

                // No locations yet, or only a failed external one
                boolean noValidFix = locationsByProvider.isEmpty()
                        || (locationsByProvider.size() == 1
                        && locationsByProvider.containsKey("ExternalLocationProvider")
                        && locationsByProvider.get("ExternalLocationProvider").getBestFix().getErrorCode() != 0);

                if (!noValidFix) {
                    // Valid but not yet accurate fixes inside scanTimeout make the task return,
                    // and it is not posted again.
                    if (!hasAnyLocation() && elapsedMillis <= scanTimeout) {
                        return;
                    }
                    sendResult(101);
                    remainingAttempts = -1;
                    return;
                }

                // Code 103 is sent only here, when GPS is off and nothing valid has arrived.
                if (!isProviderEnabled("gps")) {
                    sendResult(103);
                    remainingAttempts = -1;
                    return;
                }

                if (isProviderEnabled("network") && remainingAttempts > 1) {
                    GeoLog.logInfo("Rescanning #" + (maxRescans - remainingAttempts + 1));
                    --remainingAttempts;
                    stop();
                    start(singleShot, externalEnabled, requestFlags);
                } else if (hasAnyLocation() || elapsedMillis > scanTimeout) {
                    sendResult(101);
                    remainingAttempts = -1;
                }
            }
        };

        handler = new Handler();
        handler.postDelayed(rescanTask, scanTimeout);
    }

    /**
     * autoWifiEnable lets the fallback path of requestUpdates turn on Wi-Fi, and only when the
     * network provider is enabled; callers that already handled Wi-Fi pass false.
     */
    public boolean requestNetwork(boolean autoWifiEnable) {
        LocationManager manager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (autoWifiEnable) {
                autoEnableWifi();
            }

            try {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, listener);
            } catch (SecurityException security) {
                DeviceInfo.throwPermissionNotGranted();
            }

            updatesRequested = true;
            activeProviders.add("network");
            return true;
        }

        return false;

    }

    public boolean isGpsAccurate(LocationFix fix) {
        return fix.getLocation().getAccuracy() <= gpsAccuracyLimit;
    }

    /**
     * Turns Wi-Fi on only when the config allows it, the API level is below Q, CHANGE_WIFI_STATE
     * is granted and Wi-Fi is off; wifiAutoEnabled records this so stop() turns off only the Wi-Fi
     * this class enabled.
     */
    public void autoEnableWifi() {
        if (autoWifiEnabled) {
            if (BuildChecks.isAtLeastQ()) {
                GeoLog.logInfo("No support auto turn on wifi on Android Q");
            } else {
                WifiManager manager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
                Context context = AppContext.getContext();
                if (context.checkCallingOrSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                        && manager != null && !manager.isWifiEnabled()) {
                    GeoLog.logInfo("Auto turn on wifi");
                    manager.setWifiEnabled(true);
                    wifiAutoEnabled = true;
                }
            }
        }
    }

    /**
     * Copies the scanner's latest fix into lastResult just before a result is sent.
     */
    public void updateResult() {
        if (scanner != null) {
            lastResult = scanner.getLastFix();
        }
    }

    /**
     * Undoes what a search set up: Wi-Fi that this tracker enabled, the active providers, delayed
     * results, the rescan task, fused and LocationManager updates, the collector listener and the
     * scanner callbacks. The removals of the rescan task, fused updates, LocationManager updates
     * and scanner callbacks each sit in their own try block, so a failure there is logged or
     * ignored and the remaining steps still run.
     */
    public void stop() {
        if (wifiAutoEnabled) {
            wifiAutoEnabled = false;
            WifiManager manager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
            if (manager != null) {
                manager.setWifiEnabled(false);
            }
        }
        activeProviders.clear();
        // Cancels every delayed send posted by checkTimeout so none fires after the search has
        // ended.
        if (pendingResultHandler != null) {
            pendingResultHandler.removeCallbacksAndMessages(null);
        }
        if (rescanTask != null) {
            try {
                handler.removeCallbacks(rescanTask);
            } catch (Exception e) {
                // Nothing to do
            }
            rescanTask = null;
        }

        // Relies on fusedActive from the last isFusedAvailable call.
        if (fusedActive) {
            try {
                PlayServicesHolder.d.a(googleApiClient, listener);
            } catch (Exception e) {
                // Nothing to do
            }
        }

        LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
        // updatesRequested is set by requestGpsUpdates or requestNetwork and cleared here once
        // removal was attempted.
        if (updatesRequested && locationManager != null) {
            try {
                locationManager.removeUpdates(listener);
            } catch (Exception e) {
                GeoLog.logWarning("Can not remove GPS location updates. Details: " + e.getMessage());
            }

            try {
                locationManager.removeUpdates(listener);
            } catch (Exception e) {
                GeoLog.logWarning("Can not remove Network location updates. Details: " + e.getMessage());
            }

            updatesRequested = false;
        }

        collector.clearListener();
        try {
            // The scanner listeners are registered again by the next start, so until then the
            // tracker receives no further NMEA or GNSS status callbacks.
            if (scanner != null) {
                scanner.stop();
                if (locationManager != null) {
                    if (BuildChecks.isAtLeastN()) {
                        locationManager
                                .unregisterGnssStatusCallback((GnssStatus.Callback) scanner);
                        locationManager
                                .removeNmeaListener((OnNmeaMessageListener) scanner);
                    } else {
                        locationManager
                                .removeGpsStatusListener((GpsStatus.Listener) scanner);
                        locationManager
                                .removeNmeaListener((GpsStatus.NmeaListener) scanner);
                    }
                }
            }
        } catch (Exception e) {
            GeoLog.logWarning("Can not remove GPS/NMEA status listeners. Details: " + e.getMessage());
        }

    }

    /**
     * Order matters: session state is reset first; GPS, the external provider, then fused and
     * network are requested; scanStartTime is set only after the requests, so fix ages and
     * timeouts count from that point.
     */
    public void restartScan(int flags) {
        // Reset session state
        updatesRequested = false;
        providersWithFix.clear();
        activeProviders.clear();
        // Reopens the listener, which drops every callback once a previous result set timedOut.
        listener.clearTimedOut();

        // Request first updates
        requestGpsUpdates();
        tryExternalProvider(flags);
        requestUpdates();

        scanStartTime = DeviceInfo.getElapsedRealtimeMillis();
    }

    /**
     * The external provider joins activeProviders only when it is enabled for this search and
     * startExternalProvider reports success.
     */
    public boolean tryExternalProvider(int flags) {
        if (externalEnabled) {
            if (startExternalProvider(flags)) {
                activeProviders.add("ExternalLocationProvider");
                return true;
            }
        }

        return false;
    }

    /**
     * Computes the time left until the minimum scan interval is reached.
     *
     * @param elapsedMillis Reference time, or a negative value to use the current time.
     * @return Computed remaining value.
     */
    public long computeRemainingDelay(long elapsedMillis) {
        // Example: startTime 10000, current time 10400 and minScanInterval 1000 give 1000 - 400 =
        // 600 ms left; the value goes negative once the interval has passed.
        long duration = (elapsedMillis < 0) ?
                DeviceInfo.getElapsedRealtimeMillis() : elapsedMillis;
        duration -= startTime;
        long remaining = minScanInterval - duration;

        return remaining;
    }

    /**
     * Applies configuration.
     *
     * @param config Configuration to apply.
     */
    public void applyConfig(ScanConfig config) {
        // A null config keeps every current value. A new maxRescans takes effect only when the
        // next fresh search loads remainingAttempts, and scanTimeout and minScanInterval are used
        // as milliseconds.
        if (config != null) {
            configName = config.getSignature();
            sampleCount = config.getAttempts();
            scanTimeout = config.getMaxBytes();
            minScanInterval = config.getMaxMillis();
            maxRescans = config.getRetries();
            autoWifiEnabled = config.isRooted();
            scanMode = config.getVersion();
            fusedAccuracyLimit = config.getNetworkAccuracyLimit();
            gpsAccuracyLimit = config.getLimit();
            networkFirst = config.isChecked();

            GeoLog.logInfo("Minimum scanning interval: " + minScanInterval);
            GeoLog.logInfo("Rescanning interval: " + scanTimeout);
        }

        GeoLog.logInfo("Rescanning attempts count: " + maxRescans);
    }

    /**
     * Sends the scanning result to the result handler.
     *
     * @param code code to send
     */
    public void sendResult(int code) {
        // lastResult and the diagnostics are captured before stop() removes the scanner listeners
        // and the Wi-Fi this tracker enabled.
        updateResult();
        collectDiagnostics();
        stop();
        Message message = Message.obtain();
        message.what = code;

        // Add attempts count
        message.arg1 = (remainingAttempts == -1) ? 0 : (maxRescans - remainingAttempts);
        remainingAttempts = -1;
        // The message carries the synchronized map itself, the same object the next start clears.
        message.obj = locationsByProvider;

        // If the result handler has been garbage collected, the result is dropped without notice.
        final Handler handler = handlerRef.get();
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Returns false when no location service object is available.
     */
    public boolean isProviderEnabled(String provider) {
        Object service = AppContext.getSystemService(Context.LOCATION_SERVICE);
        if (service != null) {
            LocationManager manager = (LocationManager) service;
            return manager.isProviderEnabled(provider);
        }

        return false;
    }

    public void recordStartTime() {
        startTime = DeviceInfo.getElapsedRealtimeMillis();
    }

    /**
     * The scanner is cast to the NMEA and status interfaces of the running API level, so
     * SatelliteMonitorFactory must return an object that implements the matching pair, or the cast
     * throws.
     */
    private void registerScannerListeners() {
        LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                if (BuildChecks.isAtLeastN()) {
                    locationManager.addNmeaListener((OnNmeaMessageListener) scanner);
                    locationManager.registerGnssStatusCallback((GnssStatus.Callback) scanner);
                } else {
                    locationManager.addNmeaListener((GpsStatus.NmeaListener) scanner);
                    locationManager.addGpsStatusListener((GpsStatus.Listener) scanner);
                }
            } catch (SecurityException e) {
                DeviceInfo.throwPermissionNotGranted();
            }
        }
    }

    /**
     * Unchecked cast: the returned LocationFetcher is assigned to whatever subtype the caller
     * expects, so an override must return that subtype.
     */
    public <T extends LocationFetcher> T createCollector() {
        return (T) new LocationFetcher(callbackRef);
    }

    /**
     * Passed both to LocationManager and to PlayServicesHolder as the update listener; it stores
     * each location per provider and decides whether to send the result early, and timedOut shuts
     * it after a result until restartScan reopens it.
     */
    public abstract class LocationUpdateListener implements LocationListener, b22 {

        /**
         * Age of the latest location relative to scanStartTime, set by storeLocation and read by
         * checkTimeout.
         */
        public long elapsedMillis;
        public boolean timedOut;

        public LocationUpdateListener() {
            elapsedMillis = 0;
            timedOut = false;
        }

        public void clearTimedOut() {
            timedOut = false;
        }

        public void handleLocation(Location location) {
            // storeLocation must run first because checkTimeout reads the elapsedMillis it sets.
            storeLocation(location);
            checkTimeout(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            // The lock is held while timedOut is checked; once a result has set it, later
            // locations are dropped.
            lock.lock();
            if (timedOut) {
                lock.unlock();
                return;
            }

            // Exceptions from storing or checking are printed and swallowed, and finally always
            // releases the lock.
            try {
                if (location != null) {
                    handleLocation(location);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * Wraps the location with its age into a LocationFix and appends it to that provider's
         * records, creating them on first use; external provider locations also carry the
         * collector's request body, response and error code.
         */
        public void storeLocation(Location location) {
            elapsedMillis =
                    DeviceInfo.getElapsedRealtimeMillis() - LocationTracker.this.scanStartTime;

            String proName = location.getProvider();
            if (!proName.contains("ExternalLocationProvider")) {
                LocationFix locationFix = new LocationFix(location, elapsedMillis);

                if (locationsByProvider.containsKey(proName)) {
                    locationsByProvider.get(proName).add(locationFix);
                } else {
                    LocationProviderRecords providerRecords = new LocationProviderRecords(proName);
                    providerRecords.add(locationFix);
                    locationsByProvider.put(proName, providerRecords);
                }
                // Records whether the provider was still active when this location arrived.
                locationFix.setActive(activeProviders.contains(proName));
            } else {
                LocationFix locationFix = new LocationFix(location, elapsedMillis,
                        collector.getRequestBodyString(), collector.getResponse(), collector.getErrorCode());

                if (locationsByProvider.containsKey(proName)) {
                    locationsByProvider.get(proName).add(locationFix);
                } else {
                    LocationProviderRecords providerRecords = new LocationProviderRecords(proName);
                    providerRecords.add(locationFix);
                    locationsByProvider.put(proName, providerRecords);
                }

                locationFix.setActive(activeProviders.contains(proName));
            }

            // Remove GPS provider from active providers once the scanner timeout has elapsed without a fix.
            boolean isTimeoutElapsed = elapsedMillis >= scanner.getTimeout();
            // Example: with a scanner timeout of 15000 ms and a location at 16000 ms while the
            // scanner has no fix, gps is removed, so hasProviderWithFix stops counting it.
            if (isTimeoutElapsed && !scanner.hasFix()
                    && activeProviders.contains(LocationManager.GPS_PROVIDER)) {
                activeProviders.remove(LocationManager.GPS_PROVIDER);
                GeoLog.logInfo("Timeout, Remove GPS provider..." + scanner.getTimeout() + " " +
                        elapsedMillis);
            }

            // Remember that the provider delivered a fix.
            if (!providersWithFix.contains(proName)) {
                providersWithFix.add(proName);
            }
        }

        /**
         * Does nothing until an active provider has delivered a location. Past scanTimeout it
         * sends at once; within it, once minScanInterval has passed, it sends only if an accurate
         * fix exists; before that it posts a delayed send for the remaining time, which checks
         * accuracy and timedOut again.
         */
        public void checkTimeout(Location location) {
            if (hasProviderWithFix()) {
                if (elapsedMillis > scanTimeout) {
                    timedOut = true;
                    // Hard timeout has elapsed
                    sendResult(101);
                } else {
                    // -1 makes computeRemainingDelay use the current time.
                    long delay = computeRemainingDelay(-1);
                    if (delay <= 0) {
                        if (hasAnyLocation()) {
                            timedOut = true;
                            sendResult(101);
                        }
                    } else {
                        if (hasAnyLocation()) {
                            // One handler is reused so stop() can cancel every delayed send at
                            // once; each qualifying location posts another runnable, and timedOut
                            // lets only the first one that runs send the result.
                            if (pendingResultHandler == null) {
                                pendingResultHandler = new Handler();
                            }
                            Handler handler = pendingResultHandler;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (hasAnyLocation() && !timedOut) {
                                        timedOut = true;
                                        LocationTracker.this.sendResult(101);
                                    }
                                }
                            }, delay);
                        }
                    }
                }
            }
        }

    }

    /**
     * Empty handlers; nothing in the tracker reacts to these connection events.
     */
    public class ConnectionCallbacks implements if0.b {

        @Override
        public void onConnected(Bundle connectionHint) {

        }

        @Override
        public void onConnectionSuspended(int cause) {

        }
    }

    public class ConnectionFailedListener implements if0.c {

        @Override
        public void onConnectionFailed(le0 result) {

        }
    }
}

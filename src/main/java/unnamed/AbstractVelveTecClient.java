/*
 * Runs one location-verification transaction from start to result on Android, as a base class
 * whose subclasses supply the message handlers and the location tracker. runGeolocation resets
 * per-run state and checks permissions and the license. If no configuration is held yet, it asks
 * ConfigService for one, and the reply returns as message 113; otherwise it goes straight to
 * runLocationFlow and startLocationScan. The scan starts several jobs at once: a Wi-Fi scan, an
 * optional beacon scan, the true-IP lookup and the location tracker. Their results come back
 * through EngineMessageHandler or the beacon callbacks, and the flags scanFinished,
 * trueIpReceived, beaconScanning and pendingScan let whichever job finishes last call
 * submitToEngine. That method waits on readyLatch, builds and encrypts the request off the main
 * thread and sends it through EngineConnector; the reply returns as message 100 to
 * onEngineResponse, which retries or reports through clientCallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.velvetec.client.ClientDeviceConfigListenerNotFoundException;
import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.Error;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.client.VelveTecClientLogListener;
import com.velvetec.client.IVelveTecClient;
import com.velvetec.client.InvalidLicenseFormatException;
import com.velvetec.client.NetworkConnectionException;
import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.client.o;
import com.velvetec.client.v;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base implementation of {@link IVelveTecClient}. Subclasses supply the
 * message handlers and the location tracker.
 */
public abstract class AbstractVelveTecClient
        implements IVelveTecClient, BeaconScanListener {

    /**
     * Both collections are static, so every client instance in the process shares them;
     * clearSessions empties both, and runGeolocation calls it at the start of each run.
     */
    public static final Set<String> sessions = Collections.synchronizedSet(new LinkedHashSet<String>());
    public static final Map<String, String> sessionData = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /**
     * Static, so the count carries across instances and runs; updateSessionSignature adds one only
     * while wifiScanEnabled is false, and the value goes into both the signature call and the
     * engine request.
     */
    public static int submitCount = 0;
    /**
     * Set to true when location scan results arrive in onWifiScanResult or onWifiScanFinished, and
     * cleared by resetScan and startLocationScan; onTrueIpResult submits only once this is true.
     */
    public boolean scanFinished = false;
    /**
     * When the configuration is signed, validateInput matches this against the pattern from
     * getCountryCode, and a null reason fails that check.
     */
    public String geolocationReason;
    public final int stateCode = -1;
    /**
     * Loaded by setLicense; its account, device id, token and certificates feed the configuration
     * request, the session signature and the request HMAC.
     */
    public LicenseManager licenseManager = null;
    /**
     * Sends configuration requests whose replies arrive as message 113 on the engine handler.
     */
    public ConfigService configurationRequester = null;
    /**
     * Runs the true-IP lookup started in startLocationScan; its result arrives as message 110 and
     * is handled by onTrueIpResult.
     */
    public IpLookup ipLookup = null;
    /**
     * Only isNetworkActive is called on this instance; every other DeviceInfo use in this class is
     * static.
     */
    public DeviceInfo geoUtils = null;
    /**
     * Built in the constructor from the first two entries returned by DeviceInfo.getValuePair,
     * then shared with EngineConnector and used by submitToEngine to encrypt the request.
     */
    public EngineCipher engineCipher = null;
    /**
     * Holds the pieces of the engine request (IP result, location data, request sequence, cell
     * towers, configuration) until buildRequestData turns them into text.
     */
    public GeoEngineRequestBuilder engineSession = null;
    public EngineConnector engineConnector = null;
    public v clientCallback;
    public SafetyNetClient safetyNetClient;
    /**
     * Created once by createLocationProcess and given each new configuration in
     * setTransactionConfig; scanning itself goes through getLocationTracker.
     */
    public LocationTracker locationScanner = null;
    public CustomFieldStore customFieldStore = null;
    public String userId;
    public String userPhone = "";
    public String requestId = "";
    /**
     * Cleared, or created again if null, at the start of every runGeolocation.
     */
    public Map<String, String> customFieldValues;
    /**
     * A null value means no configuration is held, which makes runGeolocation request one before
     * scanning; setLicense and some error paths set it back to null so the next run fetches it
     * again.
     */
    public VelveTecResult transactionConfig = null;
    /**
     * Set to false in the constructor and on every failed start; it decides whether submitCount
     * grows, whether beacon callbacks stamp scanEndTime, and it goes into the engine request.
     */
    public boolean wifiScanEnabled = false;
    public StatusListener statusListener;
    /**
     * Three status slots: index 0 is set by setPrimaryStatus, index 1 first holds the engine URL
     * and then its host name, and index 2 holds the resolved IP; writers lock on the array itself.
     */
    public final String[] statusLines = new String[]{"", "", ""};
    /**
     * In milliseconds: runGeolocation stores seconds times 1000, so 30 becomes 30000; -1 until the
     * first run, and setTransactionConfig copies it into the configuration only when positive.
     */
    public int timeout = -1;
    /**
     * Counts engine submissions that failed or were throttled in this run; reset to 0 in
     * runGeolocation and compared against maxAttempts in onEngineResponse.
     */
    public int attemptsNumber = 0;
    /**
     * Created again by initTimestamps on every run; maps each stage name to an entry map whose
     * "ts" value onEngineResponse reads.
     */
    public Map<String, Map<String, Object>> timestamps = null;

    public LocationServiceChecker locationServiceChecker = null;
    public boolean trueIpReceived = false;
    /**
     * Budget of configuration re-requests, starting at 5; runGeolocation sets it to 4 before its
     * own request, and onConfigurationResponse and engine error code 14 each use one up.
     */
    public int configRetries = 5;
    /**
     * Copied from the configuration's attempt count; onEngineResponse resubmits only while this is
     * greater than attemptsNumber.
     */
    public int maxAttempts = 0;

    /**
     * Taken by runGeolocation through lockProcess and released through unlockProcess, which puts
     * in a new lock when the release throws.
     */
    public Lock processLock = new ReentrantLock();
    public Handler mainHandler;
    /**
     * Beacons from the last beacon scan, or null when the scan failed or did not run; cleared by
     * startLocationScan before a new scan.
     */
    public List<BeaconData> beacons = null;
    public long scanStartTime = -1L;
    public long scanEndTime = -1L;
    /**
     * Stays -1 until a beacon callback computes scanEndTime minus scanStartTime; while it is -1,
     * submitToEngine may call beaconScanner.startScan.
     */
    public long scanDuration = -1L;
    public BeaconScanner beaconScanner;
    /**
     * True between the start of a beacon scan and its result or error callback; while true,
     * location or IP completion does not submit and leaves the hand-off to the beacon callbacks.
     */
    public boolean beaconScanning = false;
    /**
     * Set when the location scan finished while a beacon scan or the IP result was still pending,
     * so the beacon callbacks know they must submit.
     */
    public boolean pendingScan = false;
    /**
     * Built with a 300000 ms (5 minute) window; startLocationScan records each request's
     * timestamp, and submitToEngine leaves out its cell towers while it reports a limit.
     */
    public RateLimiter scanRateLimiter;
    /**
     * Elapsed-realtime bounds of the system Wi-Fi scan; their difference is given to
     * engineSession.setTimestamp, and -1 is given before the scan ends.
     */
    public long wifiScanStart = 0L;
    public long wifiScanEnd = 0L;

    /**
     * Holds the request text built by buildRequestData rather than a server reply; retries reuse
     * it and rewrite only its retry attribute.
     */
    public String engineResponse = null;
    /**
     * Set while submitToEngine waits for connectivity, and cleared when the device reconnects or
     * the 30 s timer fires.
     */
    public BroadcastReceiver connectivityReceiver = null;
    /**
     * Posts message 117 after 30000 ms without connectivity; the handler, task and receiver fields
     * are set and cleared together.
     */
    public Runnable connectionTimeoutTask = null;
    public Handler connectionTimeoutHandler = null;
    /**
     * Latest location scan results; hasWifiResults checks it is non-empty, and runGeolocation
     * resets it to null.
     */
    public Map<String, com.velvetec.core.e> wifiResults = null;
    /**
     * When non-empty, checkSafetyNet copies it into the configuration's hash before attestation.
     */
    public String pendingToken = "";
    /**
     * Safety Net result object.
     */
    public final SafetyNetResult safetyNetResult = new SafetyNetResult();
    /**
     * Set by beginGeolocation and cleared by cancelAll and by every failed start in
     * runGeolocation.
     */
    public boolean running = false;
    /**
     * Weak references let receivers be collected; runGeolocation drops the collected ones and
     * unregisterAllReceivers unregisters the rest.
     */
    public Set<WeakReference<BroadcastReceiver>> registeredReceivers = new HashSet<>();
    public BluetoothListener bluetoothListener;
    /**
     * Starts as "NA"; each updateSessionSignature passes the previous value in and stores the
     * returned one.
     */
    public String sessionSignature = "NA";
    /**
     * Passed to collectDeviceInfo and buildRequestData; the constructor sets it to 0.
     */
    public int engineFlags = 0;

    /**
     * True when the configuration asks for beacons and Bluetooth was enabled at scan start; a
     * beacon scan needs it.
     */
    public boolean beaconAvailable = false;
    public String clientInfo = "";
    public long engineStartTimeMs = 0L;
    /**
     * Reset in markStartTime and beginGeolocation and passed unchanged into buildRequestData.
     */
    public long networkTime = 0L;
    /**
     * Set by setTransactionConfig with a non-null configuration and cleared by signalConfigReady.
     */
    public boolean transactionReady = false;
    /**
     * Created with count 1 in each startLocationScan; the background part of submitToEngine blocks
     * on it until message 116 reaches signalConfigReady.
     */
    public CountDownLatch readyLatch = null;

    /**
     * Builds every collaborator once; each failure, checked or not, leaves through sneakyThrow
     * unchanged, so the constructor declares no checked exceptions.
     */
    public AbstractVelveTecClient(Context context) {
        try {
            // Without location permissions nothing else is set up, and throwPermissionNotGranted
            // is the only step taken.
            if (!DeviceInfo.hasLocationPermissions(context)) {
                DeviceInfo.throwPermissionNotGranted();
            } else {
                // Comes first because later steps, such as BeaconScannerFactory.create, read the
                // context back through AppContext.getContext.
                AppContext.setContext(context);

                wifiScanEnabled = false;
                running = false;
                engineFlags = 0;
                clientInfo = "";

                customFieldValues = new HashMap<>();

                clientCallback = new v(this);

                licenseManager = new LicenseManager();
                configurationRequester = new ConfigService();
                // The handler must exist before EngineConnector, which is given it below; it is
                // also the handler that markStartTime passes to collectDeviceInfo.
                mainHandler = createHandler();
                ipLookup = new IpLookup();
                geoUtils = new DeviceInfo();

                // The first two entries become the cipher's two constructor arguments.
                String[] valuePair = DeviceInfo.getValuePair();
                engineCipher = new EngineCipher(
                        valuePair[0],
                        valuePair[1]
                );

                // Gets this client as its argument, so it is built only after the fields above are
                // set.
                engineSession = new GeoEngineRequestBuilder(this);
                // Stays off until setLocationServiceChecker installs a non-null checker.
                engineSession.setUseCache(false);

                wifiResults = null;
                // Loading the class of PlayServicesHolder.instance checks that Google Play
                // services classes are present; any Error or Exception here, for example
                // NoClassDefFoundError, becomes DependenciesNotFoundException with
                // GOOGLE_PLAY_SERVICE_NOT_FOUND.
                try {
                    context.getClassLoader().loadClass(
                            PlayServicesHolder.instance.getClass().getName()
                    );
                } catch (java.lang.Error | Exception e) {
                    throw new DependenciesNotFoundException(
                            Error.GOOGLE_PLAY_SERVICE_NOT_FOUND,
                            Error.GOOGLE_PLAY_SERVICE_NOT_FOUND.getMessage()
                    );
                }
                try {
                    // The subclass tracker may also use those classes, so a NoClassDefFoundError
                    // from it is reported the same way.
                    locationScanner = createLocationProcess();
                } catch (NoClassDefFoundError e) {
                    throw new DependenciesNotFoundException(
                            Error.GOOGLE_PLAY_SERVICE_NOT_FOUND,
                            Error.GOOGLE_PLAY_SERVICE_NOT_FOUND.getMessage()
                    );
                }

                // Needs both mainHandler and engineCipher, so it must follow their creation.
                engineConnector = new EngineConnector(mainHandler, engineCipher);
                customFieldStore = new CustomFieldStore();
                // 300000 ms is 5 × 60 × 1000.
                scanRateLimiter = new RateLimiter(300000L); // 5 minutes

                // Bluetooth LE scanning needs API 18 (Jelly Bean MR2); on older systems
                // beaconScanner stays null, and startLocationScan checks the same version before
                // using it.
                if (BuildChecks.isJellyBeanMr2OrNewer()) {
                    beaconScanner = BeaconScannerFactory.create(AppContext.getContext());
                    beaconScanner.setListener(this);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable with its type and stack trace unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // At run time the cast is erased, so the original throwable goes out as it is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)" so the
        // compiler sees the path end.
        throw (T) throwable;
    }

    /**
     * Task for getting the IP address of engine host.
     */
    public static class HostIpResolver extends AsyncTask<String, Integer, String[]> {
        /**
         * A weak reference, so a pending lookup does not keep a released client alive; getClient
         * then returns null.
         */
        public WeakReference<AbstractVelveTecClient> clientRef;
        public String host;
        public String ipAddress = "";

        public HostIpResolver(AbstractVelveTecClient client, String host) {
            this.host = host;
            this.clientRef = new WeakReference<>(client);
            // The secondary status shows the full engine URL until the lookup replaces it with the
            // host name.
            client.setSecondaryStatus(this.host);
        }

        public AbstractVelveTecClient getClient() {
            return clientRef != null ? clientRef.get() : null;
        }

        public final void executeTask(String... params) {
            // Runs on the shared thread pool instead of AsyncTask's default serial executor, so
            // the lookup is not queued behind other tasks.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }

        @Override
        public void onPostExecute(String[] ip) {
            // Runs on the main thread: the secondary status gets the host name stored in
            // ipAddress, and the tertiary status gets the resolved address, or "" when resolution
            // failed.
            AbstractVelveTecClient comply = getClient();
            if (comply != null) {
                comply.setSecondaryStatus(this.ipAddress);
                comply.setTertiaryStatus(ip[0]);
            } else {
                com.velvetec.h.e.f("Can not update IP of engine host. Details: VelveTecClient was released.");
            }
        }

        @Override
        public void onCancelled() {
            // Reached after cancelHostResolver cancels a running lookup; only the host name is
            // shown, because no address was resolved.
            super.onCancelled();
            AbstractVelveTecClient comply = getClient();
            if (comply != null) {
                comply.setSecondaryStatus(this.ipAddress);
            }
            com.velvetec.h.e.f("Timeout to resolve the IP of engine host");
        }

        @Override
        public String[] doInBackground(String... url) {
            String ip = "";
            this.ipAddress = "";

            // Despite its name, ipAddress ends up holding the host part of the URL: a URL with
            // scheme, host, port and path yields just the host.
            String hostName = this.ipAddress = Uri.parse(this.host).getHost();

            try {
                // An UnknownHostException leaves ip as "", which onPostExecute then shows.
                InetAddress engineAddress = InetAddress.getByName(hostName);
                ip = engineAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            return new String[]{ip};
        }
    }

    /**
     * Handles the geolocation events.
     * <pre>
     * Handle states:
     *   100 - Response from engine server.
     *   101 - Location scan results.
     *   103 - Location scan results, checked against the GPS location service first.
     *   110 - Result of the true IP lookup.
     *   111 - Empty location scan results.
     *   113 - Response from configuration server.
     *   115 - Timer has expired.
     *   116 - Releases the waiting engine submission.
     *   117 - Can not connect the internet in time.
     * </pre>
     */
    public static class EngineMessageHandler extends Handler {
        public AbstractVelveTecClient client;

        public EngineMessageHandler(AbstractVelveTecClient client) {
            this.client = client;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Each case hands the message to one client method: arg1 is an error code for 110 and
            // 100 (arg2 being the HTTP status for 100), arg1 is a request sequence for 101 and
            // 103, and obj carries the payload cast as shown.
            AbstractVelveTecClient comply = this.client;

            if (comply == null) {
                com.velvetec.h.e.b("Can not process the transaction. " +
                        "VelveTecClient object has been reclaimed"
                );
                return;
            }

            switch (msg.what) {
                case 116:
                    // Releases the submitToEngine thread waiting on readyLatch.
                    comply.signalConfigReady();
                    break;
                case 115:
                    try {
                        com.velvetec.h.e.e("AT_TIMER_EXPIRED");
                        // A VelveTecClientException raised by the timer hook is forwarded to
                        // clientCallback; other exceptions are only printed.
                        client.onTimerExpired();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof VelveTecClientException) {
                            VelveTecClientException gc = (VelveTecClientException) e;
                            client.clientCallback.a(gc.a(), gc.getMessage());
                        }
                    }
                    break;
                case 117:
                    // Posted by the 30 s connectivity timer in submitToEngine.
                    comply.reportNetworkError();
                    break;
                case 110:
                    // arg1 is 0 on success, and obj then holds the IP string.
                    comply.onTrueIpResult(msg.arg1, msg.obj);
                    break;
                case 101:
                    comply.onWifiScanResult((Map<String, com.velvetec.core.e>) msg.obj, msg.arg1);
                    break;
                case 100:
                    // arg1 is the transport error and arg2 the HTTP status code, which
                    // onEngineResponse maps for clientCallback on failure.
                    comply.onEngineResponse((HashMap<String, String>) msg.obj, msg.arg1, msg.arg2);
                    break;
                case 113:
                    try {
                        // Exceptions are only printed, so a bad configuration reply cannot break
                        // the handler's looper.
                        comply.onConfigurationResponse((VelveTecResult) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 103:
                    // Unlike 101, this path first asks the LocationServiceChecker about GPS and
                    // may cancel the request.
                    comply.onWifiScanFinished((Map<String, com.velvetec.core.e>) msg.obj, msg.arg1);
                    break;
                case 111:
                    // An empty scan is treated as a finished scan with sequence 0, so the
                    // transaction can still reach submission.
                    comply.onWifiScanResult(new HashMap<String, com.velvetec.core.e>(), 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the location tracker used for receiving location and other data.
     *
     * @return an object of {@link LocationTracker}.
     */
    public abstract LocationTracker createLocationProcess();

    /**
     * @return the handler that receives the engine, IP lookup and configuration results.
     * @see EngineMessageHandler
     */
    public abstract EngineMessageHandler getEngineHandler();

    /**
     * @return the handler passed to the device info collection and the engine connector.
     * @see EngineMessageHandler
     */
    public abstract EngineMessageHandler createHandler();

    /**
     * @return the current location tracker.
     */
    public abstract LocationTracker getLocationTracker();

    /**
     * Clear all the old sessions.
     */
    public static void clearSessions() {
        // A synchronized set uses itself as its lock, so holding it here stops other synchronized
        // set operations from running between the two clears.
        synchronized (sessions) {
            sessions.clear();
            sessionData.clear();
        }
    }

    /**
     * Empty hook run by message 115; a VelveTecClientException thrown from an override reaches
     * clientCallback.
     */
    public synchronized void onTimerExpired() {
    }

    /**
     * Cancel the host resolver task if it is still running.
     *
     * @see HostIpResolver
     */
    public void cancelHostResolver() {
        // Cancels only a task that has not finished, with interruption allowed, and ignores any
        // failure; the field is nulled in every case so startHostResolver always starts a new
        // task.
        if (hostResolver != null) {
            if (hostResolver.getStatus() != AsyncTask.Status.FINISHED) {
                try {
                    hostResolver.cancel(true);
                } catch (Exception e) {
                }
            }
        }
        hostResolver = null;
    }

    /**
     * Stop the location tracker and reset the scan state.
     */
    public synchronized void resetScan() {
        // Clearing both flags makes the next scan wait again for both the location results and the
        // IP result before submitting.
        getLocationTracker().stop();

        scanFinished = false;
        trueIpReceived = false;
    }

    /**
     * Task for getting the IP address of engine host.
     *
     * @see HostIpResolver
     */
    public HostIpResolver hostResolver;

    /**
     * Drop the SafetyNet client and run the garbage collector.
     */
    public void releaseResources() {
        // Drops the only reference this class holds to the SafetyNet client before asking for a
        // collection.
        this.safetyNetClient = null;
        System.gc();
    }

    /**
     * Returns true when the transaction may go on: each flow returns true when the checker asks to
     * abort, and that case reports REQUEST_CANCELED and returns false; a flow mode other than 0, 1
     * or 2 leaves ret false, so the request goes ahead.
     */
    public boolean runLocationFlow() {
        boolean ret = false;

        switch (transactionConfig.getFlowMode()) {
            case 0:
                com.velvetec.h.e.e("Using stable flow");
                ret = this.runStableFlow();
                break;

            case 1:
                com.velvetec.h.e.e("Using new proposal flow");
                ret = this.runProposalFlow();
                break;

            case 2:
                com.velvetec.h.e.e("Using new proposal alternative flow");
                ret = this.runAlternativeFlow();
                break;
        }

        if (ret) {
            if (clientCallback != null) {
                clientCallback.a(Error.REQUEST_CANCELED, Error.REQUEST_CANCELED.getMessage());
            }
            return false;
        }
        return true;
    }

    public void checkSafetyNet() {
        // Done first so fields from an earlier attestation never mix with this one.
        safetyNetResult.reset();

        // The pending token, when set, replaces the configuration's hash, and that hash is what
        // gets recorded and attested.
        if (!TextUtils.isEmpty(pendingToken)) {
            transactionConfig.setHash(pendingToken);
        }

        safetyNetResult.setHash(transactionConfig.getHash());

        boolean available = SafetyNetFactory.isAvailable(AppContext.getContext());
        safetyNetResult.setAvailable(available);

        if (available) {
            this.safetyNetClient = SafetyNetFactory.create(AppContext.getContext());

            if (this.safetyNetClient == null) {
                return;
            }
            // A fresh 32-byte random nonce per attestation; its Base64 form is trimmed because
            // DEFAULT encoding adds a trailing newline, and it is stored before the call so the
            // callback can compare against it.
            byte[] requestBytes = new byte[32];

            SecureRandom random = new SecureRandom();
            random.nextBytes(requestBytes);
            safetyNetResult.setNonce(Base64.encodeToString(requestBytes, Base64.DEFAULT).trim());

            // Asynchronous: the fields below are filled only when the callback runs.
            this.safetyNetClient.attest(
                    transactionConfig.getNonce(),
                    transactionConfig.getHash(),
                    requestBytes,
                    new SafetyNetCallbacks.SafetyNetResultCallback() {
                        @Override
                        public void onResult(SafetyNetResult result) {
                            String nonce = result.getNonce();
                            safetyNetResult.setBasicIntegrity(
                                    safetyNetResult.getNonce().equals(nonce)
                            );

                            // Copies the attestation verdicts into the shared safetyNetResult that
                            // getSafetyNetResult returns.
                            safetyNetResult.setApkDigest(result.getApkDigest());
                            safetyNetResult.setBasicIntegrity(result.isBasicIntegrity());
                            safetyNetResult.setCtsProfileMatch(result.isCtsProfileMatch());
                            safetyNetResult.setApkCertificateValid(result.isApkCertificateValid());
                            safetyNetResult.setApkPackageName(result.getApkPackageName());
                            safetyNetResult.setEvaluationType(result.getEvaluationType());
                        }
                    }
            );
        } else {
            com.velvetec.h.e.f("No SafetyNet package found");
        }
    }

    /**
     * Cancel all pending engine handler messages.
     */
    public void cancelPendingMessages() {
        if (this.mainHandler != null) {
            try {
                // A null token removes every pending message and posted Runnable of this handler,
                // so no result queued from the previous run is delivered.
                this.mainHandler.removeCallbacksAndMessages(null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unregister all receivers held by weak references.
     */
    public void unregisterAllReceivers() {
        // Unregistering one that is already unregistered, such as the Wi-Fi receiver that removes
        // itself, throws, which is ignored; the set is then emptied.
        for (WeakReference<BroadcastReceiver> receiverWeakReference : registeredReceivers) {
            try {
                BroadcastReceiver receiver = receiverWeakReference.get();
                if (receiver != null) {
                    AppContext.getContext().unregisterReceiver(receiver);
                }
            } catch (Exception ignored) {

            }
        }
        registeredReceivers.clear();
    }

    /**
     * Begin timestamps of the geolocation state.
     */
    public void markStartTime() {
        // Starts device info collection, whose results are posted to mainHandler, and takes the
        // wall-clock start of the engine stage.
        this.engineSession.collectDeviceInfo(mainHandler, engineFlags);
        this.networkTime = 0L;   // Clear the old data
        this.engineStartTimeMs = System.currentTimeMillis();
    }

    /**
     * Prepare all pending setup before scan.
     *
     * @return the input validation error, or {@link Error#NONE}
     */
    public Error prepareRequest() {
        // Invalid input clears the configuration as well, so the next run fetches it again.
        Error error = this.validateInput();
        if (error != Error.NONE) {
            setTransactionConfig(null);
            return error;
        }
        // The host lookup runs only for trusted configurations, and attestation only for recorded
        // ones.
        if (this.transactionConfig.isTrusted()) {
            this.startHostResolver();
        }
        if (this.transactionConfig.isRecorded()) {
            this.checkSafetyNet();
        }
        this.markStartTime();
        return Error.NONE;
    }

    /**
     * Cancel almost process
     */
    public void cancelAll() {
        // Stops the host lookup, drops SafetyNet, removes queued messages and unregisters
        // receivers before clearing running.
        this.cancelHostResolver();
        this.releaseResources();
        this.cancelPendingMessages();
        this.unregisterAllReceivers();
        this.running = false;
    }

    /**
     * @return the callback that reports the state and result of the transaction.
     */
    public v getClientCallback() {
        return clientCallback;
    }

    /**
     * Get all custom labels from object {@link CustomFieldStore}.
     *
     * @return object of {@link CustomFieldStore}.
     */
    synchronized public CustomFieldStore getCustomFieldStore() {
        return this.customFieldStore;
    }

    public String[] getStatusMessages() {
        // Returns the live array, not a copy, so later status updates show through it.
        String[] statusLines = this.statusLines;

        if (statusLines == null) {
            return new String[]{"", "", ""};
        } else {
            return statusLines;
        }
    }

    /**
     * Get Geolocation reason from latest geolocation request.
     *
     * @return geolocation reason string
     */
    synchronized public String getGeolocationReason() {
        return this.geolocationReason;
    }

    /**
     * Set Geolocation reason when starting new geolocation request
     *
     * @param geoReason is used to attach to geolocation information that this
     *                  data is used to any purpose
     */
    synchronized public void setGeolocationReason(String geoReason) {
        this.geolocationReason = geoReason;
    }

    /**
     * Get custom field information from latest geolocation request.
     *
     * @return custom field information map
     */
    public Map<String, String> getCustomFieldValues() {
        return this.customFieldValues;
    }

    public String getSessionSignature() {
        return sessionSignature;
    }

    public SafetyNetResult getSafetyNetResult() {
        return safetyNetResult;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, Map<String, Object>> getTimestamps() {
        return timestamps;
    }

    synchronized public String getUserId() {
        return this.userId;
    }

    synchronized public String getUserPhone() {
        return this.userPhone;
    }

    synchronized public void reportNetworkError() {
        // Passes two values to clientCallback: the CONNECTION_TIMEOUT detail, then the
        // NETWORK_CONNECTION error and its message.
        this.clientCallback.a(o.CONNECTION_TIMEOUT);
        this.clientCallback.a(Error.NETWORK_CONNECTION, Error.NETWORK_CONNECTION.getMessage());
    }

    public boolean isDeviceSupported() {
        // Support is judged only by whether usage statistics access is granted.
        return DeviceInfo.hasUsageStatsAccess(AppContext.getContext());
    }

    public boolean hasBeacons() {
        // True only for a non-null, non-empty beacon list.
        return this.beacons != null && this.beacons.size() > 0;
    }

    /**
     * @return whether the current transaction has WiFi results
     */
    public boolean hasWifiResults() {
        return this.wifiResults != null && this.wifiResults.size() > 0;
    }

    public void initTimestamps() {
        // A LinkedHashMap keeps the stages in insertion order; each stage starts with -1 as its
        // time until recordEntryNow stamps it.
        this.timestamps = new LinkedHashMap<>();

        DeviceInfo.recordEntry(timestamps, "request.geolocation.start", -1L);
        DeviceInfo.recordEntry(timestamps, "configuration.start", -1L);
        DeviceInfo.recordEntry(timestamps, "configuration.end", -1L);
        DeviceInfo.recordEntry(timestamps, "trueip.start", -1L);
        DeviceInfo.recordEntry(timestamps, "trueip.end", -1L);
        DeviceInfo.recordEntry(timestamps, "wifiaps.start", -1L);
        DeviceInfo.recordEntry(timestamps, "wifiaps.end", -1L);
        DeviceInfo.recordEntry(timestamps, "wifigsm.start", -1L);
        DeviceInfo.recordEntry(timestamps, "wifigsm.end", -1L);
        DeviceInfo.recordEntry(timestamps, "geolocation.start", -1L);
        DeviceInfo.recordEntry(timestamps, "geolocation.end", -1L);
        DeviceInfo.recordEntry(timestamps, "engine.start", -1L);
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Only a disabled network provider involves the checker, whose answer is returned as the abort
     * flag; GPS state is ignored, and with no LocationManager or no checker the flow never aborts.
     */
    public boolean runAlternativeFlow() {
        boolean ret = false;
        boolean network = false;
        HashSet<IVelveTecClient.LocationServiceType> providers = new HashSet<>();
        LocationManager mgr = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (mgr != null && !mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(IVelveTecClient.LocationServiceType.WIFI_AND_MOBILE_NETWORK_LOCATION);

            network = true;
        }

        if (network && this.locationServiceChecker != null)
            ret = this.locationServiceChecker.check(providers);

        return ret;
    }

    /**
     * A disabled network provider always involves the checker; a disabled GPS provider involves it
     * only when hasEnoughScanResults fails for the configured retry count, so GPS off with enough
     * results goes ahead without asking.
     */
    public boolean runProposalFlow() {
        boolean network = false;
        boolean gps = false;
        HashSet<IVelveTecClient.LocationServiceType> providers = new HashSet<>();

        LocationManager mgr = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (mgr != null) {
            if (!mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(IVelveTecClient.LocationServiceType.WIFI_AND_MOBILE_NETWORK_LOCATION);

                network = true;
            } else if (!mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(IVelveTecClient.LocationServiceType.GPS_LOCATION);

                gps = !DeviceInfo.hasEnoughScanResults(transactionConfig.getMaxRetries());
            }
        }

        if ((network || gps) && this.locationServiceChecker != null)
            return this.locationServiceChecker.check(providers);
        else
            return false;
    }

    /**
     * Collects each provider that exists on the device but is disabled, and asks the checker only
     * when at least one was found; a device with both providers enabled never aborts here.
     */
    public boolean runStableFlow() {
        HashSet<IVelveTecClient.LocationServiceType> providers =
                new HashSet<>();

        LocationManager mgr = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (mgr != null) {
            if ((mgr.getProvider(LocationManager.GPS_PROVIDER) != null) &&
                    (!this.isLocationServiceEnabled(IVelveTecClient.LocationServiceType.GPS_LOCATION)))
                providers.add(IVelveTecClient.LocationServiceType.GPS_LOCATION);

            if ((mgr.getProvider(LocationManager.NETWORK_PROVIDER) != null) &&
                    (!this.isLocationServiceEnabled(IVelveTecClient.LocationServiceType.WIFI_AND_MOBILE_NETWORK_LOCATION))) {
                providers.add(IVelveTecClient.LocationServiceType.WIFI_AND_MOBILE_NETWORK_LOCATION);
            }
            if ((!providers.isEmpty()) && (this.locationServiceChecker != null))
                return this.locationServiceChecker.check(providers);
        }

        return false;
    }

    public boolean isWifiScanEnabled() {
        return this.wifiScanEnabled;
    }

    public void lockProcess() {
        // Reentrant, so the same thread may lock again, but it must then unlock as many times.
        this.processLock.lock();
    }

    public void signalConfigReady() {
        // The latch has count 1, so the first call releases the waiting submission and later calls
        // change nothing.
        this.transactionReady = false;
        this.readyLatch.countDown();
    }

    public void unlockProcess() {
        try {
            // ReentrantLock throws IllegalMonitorStateException when the calling thread does not
            // hold it; the catch then puts in a fresh unlocked lock in place of the old one.
            this.processLock.unlock();
            com.velvetec.h.e.e("Release lock");
        } catch (Exception ignored) {
            com.velvetec.h.e.e("Force release lock");
            this.processLock = new ReentrantLock();
        }
    }

    public synchronized void restartRequest() {
        // A timeout of 0 ms is stored, and setTransactionConfig does not copy a non-positive
        // timeout into the configuration.
        this.beginGeolocation(0);
    }

    public void clearLog() {
        com.velvetec.h.e.c();
    }

    public Error validateInput() {
        // Runs only for signed configurations; each value must fully match a regular expression
        // from the configuration, an empty pattern accepts any value, and the first mismatch
        // returns INVALID_USER_INPUT. A pattern that fails to compile throws, and the catch skips
        // that check, so the value passes.
        if (this.transactionConfig.isSigned()) {
            try {
                // These validation rules from configuration server
                if (this.userId == null || !(TextUtils.isEmpty(this.transactionConfig.getCity()) ||
                        this.userId.matches(this.transactionConfig.getCity()))) {
                    // Invalid input User ID
                    com.velvetec.h.e.b("Invalid input User ID");
                    this.clientCallback.a(o.INVALID_USER_ID);
                    return Error.INVALID_USER_INPUT;
                }

            } catch (Exception e) {
                com.velvetec.h.e.f("Can not sanitize input User ID. Details: " +
                        e.getMessage());
            }

            try {
                // A null phone number is accepted, unlike a null user id or reason.
                if (this.userPhone != null && !(TextUtils.isEmpty(this.transactionConfig.getNetworkName()) ||
                        this.userPhone.matches(this.transactionConfig.getNetworkName()))) {
                    // Invalid input User Phone Number
                    com.velvetec.h.e.b("Invalid input User Phone Number");
                    this.clientCallback.a(o.INVALID_PHONE);
                    return Error.INVALID_USER_INPUT;
                }
            } catch (Exception e) {
                com.velvetec.h.e.f("Can not sanitize input User Phone Number. " +
                        "Details: " + e.getMessage());
            }

            try {
                if (this.geolocationReason == null || !(TextUtils.isEmpty(this.transactionConfig.getCountryCode()) ||
                        this.geolocationReason.matches(this.transactionConfig.getCountryCode()))) {
                    // Invalid input Geolocation Reason
                    com.velvetec.h.e.b("Invalid input Geolocation Reason");
                    this.clientCallback.a(o.INVALID_REASON);
                    return Error.INVALID_USER_INPUT;
                }
            } catch (Exception e) {
                com.velvetec.h.e.f("Can not sanitize input Geolocation Reason. " +
                        "Details: " + e.getMessage());
            }

            // Every non-null custom field value is checked against the single pattern from
            // getDeviceId.
            if (this.customFieldStore != null) {
                HashMap<String, String> input = customFieldStore.getValues();
                if (input != null) {
                    Collection cfValues = input.values();
                    for (Object cfValue : cfValues) {
                        String customField = (String) cfValue;
                        if (customField != null) {
                            try {
                                if (!(TextUtils.isEmpty(this.transactionConfig.getDeviceId()) ||
                                        customField.matches(this.transactionConfig.getDeviceId()))) {
                                    // Invalid input Custom Field
                                    com.velvetec.h.e.b("Invalid input Custom Field");
                                    this.clientCallback.a(o.INVALID_CUSTOM_FIELDS);
                                    return Error.INVALID_USER_INPUT;
                                }
                            } catch (Exception e) {
                                com.velvetec.h.e.f("Can not sanitize input Custom Fields. " +
                                        "Details: " + e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        return Error.NONE;
    }

    public boolean hasRequiredPermissions() {
        // The answer comes from DeviceInfo.openUsageAccessSettings.
        return DeviceInfo.openUsageAccessSettings(AppContext.getContext());
    }

    public void startHostResolver() {
        // Resolves the configuration's engine URL on the thread pool and stores the task so
        // cancelHostResolver can stop it.
        this.hostResolver = new HostIpResolver(this, transactionConfig.getUrl());
        this.hostResolver.executeTask();
    }

    public Error startLocationScan() {

        Context context = AppContext.getContext();
        final boolean beaconEnabled;
        // Without a configuration nothing is started, and NONE is returned.
        if (this.transactionConfig == null)
            return Error.NONE;

        // A fresh latch for every scan, so this run's submission waits for its own ready signal.
        this.readyLatch = new CountDownLatch(1);

        // A configuration with a cache size enables the beacon path; Bluetooth state is sampled
        // once here.
        beaconEnabled = this.transactionConfig.hasCacheSize();
        if (beaconEnabled) {
            this.beaconAvailable = DeviceInfo.isBluetoothEnabled(context);
        }
        this.configureEngine();

        // Scan WiFi access points with the system scan
        BroadcastReceiver wifiReceiver = null;
        // The receiver unregisters itself on the first scan-results broadcast and reports the scan
        // duration; it is also tracked so unregisterAllReceivers can remove it.
        if (transactionConfig.hasBackups() && context != null) {
            String action = WifiManager.SCAN_RESULTS_AVAILABLE_ACTION;
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);

            wifiReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        context.unregisterReceiver(this);
                        wifiScanEnd = DeviceInfo.getElapsedRealtimeMillis();

                        DeviceInfo.recordEntryNow(timestamps, "wifiaps.end");
                        engineSession.setTimestamp(wifiScanEnd - wifiScanStart);

                        com.velvetec.h.e.e("Scan wifi completed!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            context.registerReceiver(wifiReceiver, filter);
            registeredReceivers.add(new WeakReference<>(wifiReceiver));

            // -1 tells the request builder that the Wi-Fi scan has not finished yet.
            engineSession.setTimestamp(-1L);
            wifiScanStart = DeviceInfo.getElapsedRealtimeMillis();

            DeviceInfo.recordEntryNow(timestamps, "wifiaps.start");

            // When the system refuses to start a scan, the receiver is removed at once so it does
            // not wait for a broadcast.
            if (!DeviceInfo.startWifiScan()) {
                com.velvetec.h.e.e("Can't scan wifi!");

                try {
                    context.unregisterReceiver(wifiReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Without a network the receiver is removed and NO_INTERNET goes to clientCallback;
        // runGeolocation then turns NETWORK_CONNECTION into a NetworkConnectionException.
        if (!geoUtils.isNetworkActive()) {
            // Force to unregister wifi receiver
            if (wifiReceiver != null) {
                try {
                    context.unregisterReceiver(wifiReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.velvetec.h.e.b("No internet connection when start geolocation process");
            this.clientCallback.a(o.NO_INTERNET);
            return Error.NETWORK_CONNECTION;
        }

        // Input validation, host lookup, attestation and the start timestamps all happen only
        // after the network check passes.
        Error error = this.prepareRequest();
        if (error != Error.NONE) {
            return error;
        }
        this.scanRateLimiter.record(transactionConfig.getTimestamp());

        // Clears beacon state from the previous run, so scanDuration -1 again means the beacon
        // scan has not finished.
        this.beacons = null;
        this.scanDuration = -1L;
        this.beaconScanning = false;
        this.pendingScan = false;

        int beaconTimeout = this.transactionConfig.getSampleRate();
        // A beacon scan needs beacon support in the configuration, a positive sample rate as its
        // timeout and Bluetooth enabled.
        if (beaconEnabled && (beaconTimeout > 0) && this.beaconAvailable) {
            if (BuildChecks.isJellyBeanMr2OrNewer()) {
                com.velvetec.h.e.c(
                        "Indoor Beacon Scanning Time: {0}, Scanning Interval: {1}",
                        Integer.valueOf(beaconTimeout),
                        Integer.valueOf(this.transactionConfig.getMaxBytes())
                );
                // beaconScanning is set before the scan starts, so a location result that arrives
                // early waits in pendingScan.
                this.beaconScanning = true;
                this.scanStartTime = DeviceInfo.getElapsedRealtimeMillis();
                this.onBeaconScanStart();
                this.beaconScanner.setRegion(this.transactionConfig.getLocation());
                this.beaconScanner.start(
                        beaconTimeout,
                        false,
                        this.transactionConfig.getProvider()
                );
            } else {
                com.velvetec.h.e.e("Only support indoor location from Jelly Bean MR2");
            }
        }

        // When the configuration reports success, the IP lookup is skipped and the IP side counts
        // as already received.
        this.trueIpReceived = this.transactionConfig.isSuccess();
        this.scanFinished = false;

        // Clears the IP result of the previous run; a skipped lookup leaves this empty value in
        // the request.
        this.engineSession.setIpAndError(0, "");
        if (!this.trueIpReceived) {
            this.ipLookup.setToken(transactionConfig.getToken());
            this.ipLookup.setAttempts(transactionConfig.getAttempts());
            DeviceInfo.recordEntryNow(timestamps, "trueip.start");
            this.ipLookup.startLookup(
                    this.getEngineHandler(),
                    transactionConfig.getDelay()
            );
        }

        DeviceInfo.recordEntryNow(timestamps, "geolocation.start");
        // Started last; its results arrive as message 101, 103 or 111 on the engine handler.
        this.getLocationTracker().start(
                transactionConfig.isEncrypted(),
                !this.transactionConfig.isEnabled(),
                transactionConfig.getBatchSize()
        );

        return Error.NONE;
    }

    public void updateSessionSignature() {
        try {
            // The count grows only when wifiScanEnabled is false, and the new count goes into the
            // signature.
            if (!wifiScanEnabled)
                submitCount++;
            // The previous signature is an input, so each new one depends on the one before; an
            // exception keeps the old signature.
            sessionSignature = clientCallback.a(
                    this.getUserId(),
                    this.licenseManager.getDeviceId(),
                    this.licenseManager.getAccountId(),
                    this.licenseManager.getLicenseKey(),
                    sessionSignature, submitCount);
        } catch (Exception e) {
            com.velvetec.h.e.b(e.toString());
        }
    }

    public void configureEngine() {
        try {
            // Hands the engine URL to clientCallback; failures do not stop the scan.
            clientCallback.c(transactionConfig.getUrl());
        } catch (Exception e) {
            com.velvetec.h.e.b(e.toString());
        }
    }

    public void setTertiaryStatus(String status) {
        // Status writers share the array's lock, so the three setters cannot interleave their
        // writes.
        synchronized (statusLines)
        {
            statusLines[2] = status;
        }
    }

    public void setPrimaryStatus(String status) {
        synchronized (statusLines)
        {
            statusLines[0] = status;
        }
    }

    public void setPendingToken(String token)
    {
        this.pendingToken = token;
    }

    public void setSecondaryStatus(String status) {
        synchronized (statusLines)
        {
            statusLines[1] = status;
        }
    }

    public void runGeolocation(int timeoutSeconds) {
        try {
            // Taken before any reset; every failure path below leaves through sneakyThrow.
            this.lockProcess();

            this.clearLog();

            this.wifiResults = null;
            // Drops weak references whose receivers were collected, so the set does not grow
            // across runs.
            for (Iterator<WeakReference<BroadcastReceiver>> it = this.registeredReceivers.iterator(); it.hasNext(); ) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }

            if (this.customFieldValues != null)
                this.customFieldValues.clear();
            else
                this.customFieldValues = new HashMap<>();

            // Session data is process-wide, so a new run clears it for all instances.
            clearSessions();

            this.initTimestamps();
            DeviceInfo.recordEntryNow(timestamps, "request.geolocation.start");

            // The receiver returned for a null argument is used for the USB check and then tracked
            // for later unregistration.
            BroadcastReceiver receiver = DeviceInfo.getReceiverOrDefault((BroadcastReceiver) null);
            LocationReport.usbConnected = DeviceInfo.isUsbConnected(receiver);
            registeredReceivers.add(new WeakReference<>(receiver));

            if (DeviceInfo.hasLocationPermissions(AppContext.getContext())) {
                // Reset timeout
                this.timeout = timeoutSeconds * 1000;

                // Clear internal buffer of scanner
                this.getLocationTracker().getScanner().clearState();
                this.getLocationTracker().getScanner().getResults().clear();

                this.updateSessionSignature();

                // Begin process
                String requestId = "";

                // A LocationServiceChecker is required: without one, the error is recorded, the
                // client is marked not running and ClientDeviceConfigListenerNotFoundException is
                // thrown.
                if (this.locationServiceChecker != null) {
                    requestId = DeviceInfo.capitalize(
                            this.clientCallback.b()
                    );
                } else {
                    com.velvetec.h.e.b(Error.DEVICE_CALLBACK_NOT_FOUND.getMessage());
                    recordErrorMetadata(Error.DEVICE_CALLBACK_NOT_FOUND);
                    wifiScanEnabled = false;
                    this.running = false;
                    throw new ClientDeviceConfigListenerNotFoundException(
                            Error.DEVICE_CALLBACK_NOT_FOUND,
                            Error.DEVICE_CALLBACK_NOT_FOUND.getMessage()
                    );
                }

                this.requestId = requestId;
                attemptsNumber = 0;
                this.engineResponse = null;

                if (this.licenseManager.isValid()) {
                    SessionTracker sessionTracker = SessionTracker.getInstance();
                    sessionTracker.reset();

                    // With no configuration the run continues asynchronously: the reply arrives as
                    // message 113, and onConfigurationResponse starts the scan.
                    if (this.transactionConfig == null) {
                        // Reset retries count
                        this.configRetries = 4;
                        // Update timestamps
                        DeviceInfo.recordEntryNow(timestamps, "configuration.start");
                        // Start request
                        configurationRequester.startRequest(
                                this.getEngineHandler(),
                                licenseManager.getRequestType()
                        );
                    } else {
                        // A false result means the checker aborted and REQUEST_CANCELED has
                        // already been reported.
                        if (!runLocationFlow())
                            return;

                        Error error = startLocationScan();
                        if (error != Error.NONE) {
                            // Only a network failure becomes an exception to the caller; any other
                            // start error goes to clientCallback.
                            if (error == Error.NETWORK_CONNECTION) {
                                com.velvetec.h.e.f("The system failed to start the Location Process.");
                                com.velvetec.h.e.b(error.getMessage());
                                recordErrorMetadata(error);
                                wifiScanEnabled = false;
                                this.running = false;
                                throw new NetworkConnectionException(
                                        error,
                                        error.getMessage()
                                );
                            }
                            this.clientCallback.a(error, error.getMessage());
                        }
                    }
                    return;
                }

                // Reached for an invalid license: the license error is recorded and
                // InvalidLicenseFormatException is thrown.
                com.velvetec.h.e.d("The license string is invalid. Details: err_code=[{0}], err_msg=[{1}]",
                        this.licenseManager.getError(),
                        this.licenseManager.getErrorMessage()
                );
                com.velvetec.h.e.b(this.licenseManager.getError().getMessage());
                recordErrorMetadata(this.licenseManager.getError());
                wifiScanEnabled = false;
                this.running = false;
                throw new InvalidLicenseFormatException(
                        this.licenseManager.getError(),
                        this.licenseManager.getErrorMessage()
                );
            }
            // Reached only without location permissions; the state is cleared and the error
            // recorded before the exception is thrown.
            wifiScanEnabled = false;
            this.running = false;
            com.velvetec.h.e.b(Error.PERMISSIONS_NOT_GRANTED.getMessage());
            recordErrorMetadata(Error.PERMISSIONS_NOT_GRANTED);
            DeviceInfo.throwPermissionNotGranted();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onTransactionConfigured(VelveTecResult config) {
    }

    /**
     * Accepts null, which still goes to the location scanner and the request builder so both drop
     * the old configuration.
     */
    public void setTransactionConfig(VelveTecResult config) {
        this.transactionConfig = config;
        if (config != null) {
            this.transactionReady = true;
            int timeout = this.timeout;
            // A positive run timeout overrides the configuration's value; for example, timeout
            // 30000 sets maxBytes to 30000.
            if (timeout > 0) {
                config.setMaxBytes(timeout);
            }
            // Each new configuration resets the engine retry limit.
            this.maxAttempts = config.getAttempts();
        }

        this.locationScanner.applyConfig(config);
        this.engineSession.setConfigAndSession(config, licenseManager);
    }

    synchronized public void setEventListener(ClientEventListener clientEventListener) {
        this.clientCallback.a(clientEventListener);
    }

    synchronized public void setLogListener(VelveTecClientLogListener logListener) {
        com.velvetec.h.e.a(logListener);
    }

    synchronized public void setUserId(String userId) {
        this.userId = userId;
    }

    synchronized public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setBluetoothListener(BluetoothListener listener) {
        this.bluetoothListener = listener;
    }

    /**
     * A missing LocationManager or an unknown type counts as disabled.
     */
    synchronized public boolean isLocationServiceEnabled(LocationServiceType type) {
        LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null)
            return false;

        boolean ret;

        switch (type) {
            case GPS_LOCATION:
                ret = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                break;
            case WIFI_AND_MOBILE_NETWORK_LOCATION:
                ret = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    synchronized public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    synchronized public void setLocationServiceChecker(LocationServiceChecker locationServiceChecker) {
        this.locationServiceChecker = locationServiceChecker;
        // The request builder's cache is on exactly when a checker is installed.
        this.engineSession.setUseCache(locationServiceChecker != null);
    }

    synchronized public void setLicense(String licenseString) throws InvalidLicenseFormatException {
        String oldLicense = this.licenseManager.getLicenseString();

        // The license is loaded before the comparison; a new or changed license drops the
        // configuration so the next run fetches one for it.
        this.licenseManager.load(licenseString);
        if (oldLicense == null || !oldLicense.equals(licenseString)) {
            // Update source of configuration state
            this.setTransactionConfig(null);
        }

        // An invalid license also drops the configuration and throws with the manager's error.
        if (!licenseManager.isValid()) {
            // Update source of configuration state
            this.setTransactionConfig(null);

            com.velvetec.h.e.d(
                    "The license string is invalid. Details: err_code=[{0}], err_msg=[{1}]",
                    this.licenseManager.getError(),
                    this.licenseManager.getErrorMessage()
            );
            throw new InvalidLicenseFormatException(
                    this.licenseManager.getError(),
                    this.licenseManager.getErrorMessage()
            );
        }

        // The license's PEM bundle is split and parsed once, and the same certificate list goes to
        // both the configuration service and the engine connector.
        List<X509Certificate> certList = DeviceInfo.parseCertificates(
                DeviceInfo.splitPemCertificates(licenseManager.getCertificatesPem())
        );

        this.configurationRequester.setCredentials(
                licenseManager.getAccountId(),
                licenseManager.getDeviceId(),
                licenseManager.getToken(),
                certList
        );

        this.engineConnector.setCertificates(certList);
    }

    synchronized public void beginGeolocation(final int timeoutSeconds) {
        this.networkTime = 0L;
        this.engineStartTimeMs = 0L;

        // Marked running before the run starts; runGeolocation clears it on each failure.
        this.running = true;
        this.runGeolocation(timeoutSeconds);
    }

    @SuppressLint("InlinedApi")
    public void submitToEngine(final int retry) {
        new AsyncEngineTask<Void, Void, Object>() {
            public String signature = null;

            @Override
            public Object doInBackground(Void... params) {
                try {
                    // Runs off the main thread, so waiting here blocks only this task until
                    // message 116 counts the latch down.
                    readyLatch.await();

                    DeviceInfo.recordEntryNow(timestamps, "engine.start");
                    engineConnector.setUrl(transactionConfig.getUrl());
                    engineConnector.setPort(transactionConfig.getPort());
                    // The connector's certificates are replaced by those from the configuration
                    // for this send.
                    engineConnector.setCertificates(transactionConfig.getCertificates());

                    // Cell towers are sent only when the configuration allows fallbacks and the
                    // rate limiter reports no limit.
                    if (transactionConfig == null ||
                            scanRateLimiter == null ||
                            !transactionConfig.hasFallbacks() ||
                            scanRateLimiter.isLimited()) {
                        engineSession.importCellTowers(null);
                    } else {
                        engineSession.importCellTowers(scanRateLimiter.getCellTowers());
                    }

                    // The request is built on the first attempt or when none is cached; a retry
                    // reuses the cached text.
                    if (attemptsNumber == 0 || engineResponse == null) {
                        try {
                            // Starts the beacon scanner's scan only when the configuration enables
                            // its provider and no beacon scan has finished.
                            if (transactionConfig != null &&
                                    transactionConfig.hasCacheSize() &&
                                    transactionConfig.getProvider() &&
                                    (scanDuration == -1L) &&
                                    (beaconScanner != null)) {
                                beaconScanner.startScan();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            engineResponse = engineSession.buildRequestData(
                                    requestId,
                                    attemptsNumber,
                                    transactionConfig.isMocked(),
                                    beacons,
                                    scanDuration,
                                    wifiScanEnabled,
                                    engineFlags,
                                    clientInfo,
                                    beaconAvailable,
                                    networkTime,
                                    sessionSignature,
                                    submitCount
                            );
                        } catch (PermissionNotGrantedException e) {
                            // The permission error goes to clientCallback, and the exception is
                            // returned; onPostExecute then also reports SERVER_COMMUNICATION.
                            clientCallback.a(e.a(), e.getMessage());
                            return e;
                        }
                    } else {
                        // Only the retry attribute changes: on the third attempt, attemptsNumber
                        // is 2, so retry="1" becomes retry="2".
                        String old = "<session_id retry=\"" + (attemptsNumber - 1) + "\"";
                        String replacement = "<session_id retry=\"" + attemptsNumber + "\"";
                        try {
                            engineResponse = engineResponse.replace(old, replacement);
                        } catch (Exception e2) {
                            try {
                                com.velvetec.h.e.e("Error while replacing mAttemptsNumber");
                                try {
                                    // If the rewrite throws, the whole request is built again with
                                    // the current attempt number.
                                    engineResponse = engineSession.buildRequestData(
                                            requestId,
                                            attemptsNumber,
                                            transactionConfig.isMocked(),
                                            beacons,
                                            scanDuration,
                                            wifiScanEnabled,
                                            engineFlags,
                                            clientInfo,
                                            beaconAvailable,
                                            networkTime,
                                            sessionSignature,
                                            submitCount
                                    );
                                } catch (PermissionNotGrantedException e) {
                                    clientCallback.a(e.a(), e.getMessage());
                                    return e;
                                }
                            } catch (Exception e3) {
                                return e3;
                            }
                        }
                    }

                    try {
                        // Verbose configurations sign the request with HMAC-SHA256 keyed by the
                        // license token and add it as query parameter h, joined with "&" when the
                        // URL already has a query and "?" otherwise.
                        if (transactionConfig.isVerbose()) {
                            signature = DeviceInfo.hmacSha256(licenseManager.getToken(), engineResponse);
                            String url = transactionConfig.getUrl();
                            if (url.contains("?")) {
                                url += "&h=" + signature;
                            } else {
                                url += "?h=" + signature;
                            }
                            engineConnector.setUrl(url);
                        }

                        String encoded;
                        // Mocked requests are first encoded to bytes and encrypted as bytes;
                        // others go through the string form, and both end up as single-line
                        // Base64.
                        if (transactionConfig.isMocked()) {
                            byte[] input = EngineEncoder.encode(engineResponse);
                            byte[] output = engineCipher.encryptBytes(input);
                            encoded = DeviceInfo.base64Encode(output, Base64.NO_WRAP);
                        } else {
                            byte[] output = engineCipher.encrypt(engineResponse);
                            encoded = DeviceInfo.base64Encode(output, Base64.NO_WRAP);
                        }

                        // The task returns either the encoded String or an Exception, and
                        // onPostExecute tells them apart by type.
                        return encoded;
                    } catch (Exception e2) {
                        return e2;
                    }
                } catch (Exception e1) {
                    return e1;
                }
            }

            @Override
            public void onPostExecute(final Object result) {
                try {
                    // Rethrown so the catch below reports SERVER_COMMUNICATION for every failure
                    // in the background part.
                    if (result instanceof Exception) {
                        throw (Exception) result;
                    }

                    final String output = (String) result;

                    // Offline: if a wait is already pending, only its 30 s timer restarts;
                    // otherwise a connectivity receiver and a timer are set up to send once the
                    // device reconnects.
                    if (!DeviceInfo.isNetworkConnected()) {
                        if (connectionTimeoutHandler != null) {
                            if (connectionTimeoutTask != null) {
                                connectionTimeoutHandler.removeCallbacks(connectionTimeoutTask);
                                connectionTimeoutHandler.postDelayed(connectionTimeoutTask, 30000L);
                            }
                        } else {
                            // Register the connectivity change
                            connectivityReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // On the first connected broadcast, the timer is cancelled,
                                    // the receiver removes itself and the prepared request is
                                    // sent.
                                    if (DeviceInfo.isNetworkConnected()) {
                                        if (connectionTimeoutHandler != null && connectionTimeoutTask != null) {
                                            connectionTimeoutHandler.removeCallbacks(connectionTimeoutTask);
                                            connectionTimeoutHandler = null;
                                            connectionTimeoutTask = null;
                                        }
                                        try {
                                            com.velvetec.h.e.e("Internet connected. Unregister connectivity receiver.");
                                            context.unregisterReceiver(this);
                                            connectivityReceiver = null;
                                            sendEngineMessage(output, retry);
                                        } catch (Exception e) {
                                            connectivityReceiver = null;
                                        }
                                    }
                                }
                            };
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            AppContext.getContext().registerReceiver(connectivityReceiver, intentFilter);
                            registeredReceivers.add(new WeakReference<>(connectivityReceiver));

                            connectionTimeoutTask = new Runnable() {

                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    // Timeout to connection
                                    Message msg = Message.obtain();
                                    // Message 117 makes the engine handler call
                                    // reportNetworkError.
                                    msg.what = 117;
                                    msg.arg1 = Error.NETWORK_CONNECTION.getCode();
                                    com.velvetec.h.e.b(
                                            "Can not connect internet when " +
                                                    "submit engine. Connection " +
                                                    "timeout."
                                    );
                                    getEngineHandler().sendMessage(msg);

                                    // Unregister broadcast receiver
                                    if (connectivityReceiver != null) {
                                        try {
                                            com.velvetec.h.e.e(String.format(
                                                    "Waiting connected internet timeout: %d. Unregister connectivity receiver.",
                                                    Integer.valueOf(30000)
                                            ));
                                            AppContext.getContext().unregisterReceiver(connectivityReceiver);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                        connectionTimeoutHandler = null;
                                        connectionTimeoutTask = null;
                                        connectivityReceiver = null;
                                    }
                                }
                            };
                            // Built in onPostExecute on the main thread, so the timer runs on the
                            // main looper.
                            connectionTimeoutHandler = new Handler();
                            connectionTimeoutHandler.postDelayed(
                                    connectionTimeoutTask,
                                    30000L
                            );
                        }
                    } else {
                        sendEngineMessage(output, retry);
                    }
                } catch (Exception e) {
                    reportRequestError(e);
                }
            }
        }.execute(new Void[0]);
    }

    public void sendEngineMessage(String request, int sendDelay) {
        // A delay of 0 uses the plain send; any other value is passed through as the delay.
        if (sendDelay == 0) {
            this.engineConnector.send(request, this.transactionConfig.isSecureUrl());
        } else {
            this.engineConnector.send(request, this.transactionConfig.isSecureUrl(), sendDelay);
        }
    }

    public void reportRequestError(Exception e) {
        // Every send failure reaches clientCallback as SERVER_COMMUNICATION.
        com.velvetec.h.e.a(e, "The system couldn't send a request to GeoEngine. Details: {0}",
                new Object[]{e.getMessage()});
        clientCallback.a(Error.SERVER_COMMUNICATION, Error.SERVER_COMMUNICATION.getMessage());
    }

    synchronized public void onTrueIpResult(int errorCode, Object value) {
        String currentIp = "";
        // A non-zero code means the lookup failed, so an empty IP goes into the request with that
        // code.
        if (errorCode == 0) {
            currentIp = (String) value;
        }
        engineSession.setIpAndError(errorCode, currentIp);

        DeviceInfo.recordEntryNow(timestamps, "trueip.end");

        this.trueIpReceived = true;
        // Submits only if the location scan has finished and no beacon scan is running; otherwise
        // the later of those events submits.
        if (this.scanFinished && !this.beaconScanning) {
            this.getLocationTracker().stop();
            this.submitToEngine(0);
        }
    }

    synchronized public void onWifiScanResult(Map<String, com.velvetec.core.e> results, int requestSeq) {
        // Serves messages 101 and 111; the tracker's last locations and result go into the request
        // together with these scan results.
        wifiResults = results;

        this.engineSession.setLocationData(
                this.getLocationTracker().getLastLocations(),
                results,
                this.getLocationTracker().getLastResult()
        );
        this.engineSession.setRequestSeq(requestSeq);

        this.scanFinished = true;

        if (this.wifiScanEnabled) {
            com.velvetec.h.e.e("AT_END_SCAN_WIFI");

            if (this.hasWifiResults()) {
                com.velvetec.h.e.e("AT_SCAN_RESULT_HAVE_WIFI_DATA");
            } else {
                com.velvetec.h.e.e("AT_SCAN_RESULT_NO_WIFI_DATA");
            }
        }

        DeviceInfo.recordEntryNow(timestamps, "geolocation.end");

        // A configuration reporting success counts as IP received, since no lookup ran; if a
        // beacon scan is running or the IP is pending, pendingScan lets a beacon callback or
        // onTrueIpResult submit instead.
        if ((this.trueIpReceived || (this.transactionConfig != null &&
                this.transactionConfig.isSuccess())) && !this.beaconScanning) {
            this.pendingScan = false;
            this.getLocationTracker().stop();
            this.submitToEngine(0);
        } else {
            this.pendingScan = true;
        }

    }

    synchronized public void onEngineResponse(HashMap<String, String> result, int error, int statusCode) {

        // 603 is the code used when the server reply carries no error_code.
        int errorCode = 603;
        String geoData = "";
        Error currentError = Error.SERVER_COMMUNICATION;
        int retryDelay = 0;

        // A transport error or missing reply counts as one attempt: with maxAttempts 3, the first
        // two failures resubmit and the third is reported.
        if (error != 0 || result == null) {
            this.attemptsNumber++;
            currentError = DeviceInfo.findErrorByCode(error);

            if (this.maxAttempts > this.attemptsNumber) {
                this.submitToEngine(0);
                return;
            }
            // With no reply left, a SERVER_COMMUNICATION failure also drops the configuration; the
            // status code is mapped through o.a before being passed on.
            if (result == null) {
                if (currentError == Error.SERVER_COMMUNICATION) {
                    this.setTransactionConfig(null);
                }
                this.clientCallback.a(o.a(statusCode));
                this.clientCallback.a(currentError, currentError.getMessage());
                return;
            }
        }

        // A non-numeric error_code makes parseInt throw NumberFormatException, which the engine
        // handler does not catch.
        if (result.containsKey("error_code")) {
            errorCode = Integer.parseInt(result.get("error_code"));
        }

        // Code 14 re-requests configuration while configRetries allows, and the reply goes to
        // onConfigurationResponse; once the budget is spent, the run ends with
        // SERVER_COMMUNICATION.
        if (14 == errorCode) {
            if (this.configRetries > 0) {
                this.configRetries--;
                Object startTime = this.timestamps.get("configuration.start").get("ts");

                if ("".equals(startTime) || startTime.equals(-1)) {
                    DeviceInfo.recordEntryNow(this.timestamps, "configuration.start");
                }

                this.configurationRequester.startRequest(
                        this.getEngineHandler(),
                        this.licenseManager.getRequestType()
                );
            } else {
                com.velvetec.h.e.b(
                        "Can not update the configuration changes. " +
                                "Retry count: " + this.configRetries
                );
                this.clientCallback.a(o.CANNOT_UPDATE_CONFIG);
                this.clientCallback.b("" + errorCode);
                this.clientCallback.a(Error.SERVER_COMMUNICATION, Error.SERVER_COMMUNICATION.getMessage());
            }

            return;
        }
        // Code 15 retries after the server's delay in seconds, times 1000; a value that cannot be
        // parsed leaves the delay at 0.
        if (15 == errorCode && this.maxAttempts > this.attemptsNumber) {
            this.attemptsNumber++;

            if (result.containsKey("error_code_retry_time")) {
                try {
                    retryDelay = Integer.parseInt(result.get("error_code_retry_time")) * 1000;
                } catch (Exception e) {
                    com.velvetec.h.e.c("Can not parse error_code_retry_time: {0}" + e.getMessage());
                }
            }
            this.submitToEngine(retryDelay);

            return;
        }

        // Any other code, including 603, is mapped to an Error, which is NONE for a successful
        // reply.
        currentError = GeoEngineRequestBuilder.errorFromCode(errorCode);

        if (result.containsKey("error_message")) {
            String errorMsg = result.get("error_message");

            com.velvetec.h.e.b("Server returns error message: " +
                    ((errorMsg == null) ? "null" : errorMsg));
        }

        if (result.containsKey("geolocation_data")) {
            geoData = result.get("geolocation_data");
        }

        // Success needs both non-empty geolocation data and an error of NONE; data that comes with
        // an error still reports the error.
        if (geoData != null && !"".equals(geoData)) {
            if (Error.NONE == currentError) {
                this.handleBluetoothMessage(result);
                this.clientCallback.a(geoData);
            } else {
                this.clientCallback.b("" + errorCode);
                this.clientCallback.a(currentError, currentError.getMessage());
            }

            return;
        }
        com.velvetec.h.e.b("Engine server response no data");
        this.clientCallback.b("" + errorCode);
        this.clientCallback.a(currentError, currentError.getMessage());
    }

    public void recordErrorMetadata(final Error error)
    {
        // Writes through a queued background task, so the caller, usually just before it throws,
        // is not held up by file writes.
        VelveTecManager.getInstance().enqueue(new BackgroundTask<Error>(new Error[]{error})
        {
            @Override
            public BackgroundTask.BackgroundResult run()
            {
                try
                {
                    Error receivedError = args[0];
                    // The metadata file is named after the session id that clientCallback.c()
                    // returns.
                    String sessionId = clientCallback.c();
                    o gcError = clientCallback.a();
                    String fileName = "geocomplymetadata_" + sessionId;
                    com.velvetec.h.e.e("Transaction error, add error code " + receivedError.getCode() + " to " + fileName);
                    com.velvetec.h.e.b(false, sessionId);

                    MetadataWriter.write(AppContext.getContext(), fileName, "-1", String.valueOf(receivedError.getCode()));

                    // The message comes from the value clientCallback.a() returns when that is
                    // non-null and not o.NONE; otherwise it falls back to the Error's own message.
                    if (gcError != null && gcError != o.NONE)
                    {
                        MetadataWriter.write(AppContext.getContext(), fileName, "ERROR_MSG_N_A", gcError.b());
                    }
                    else
                    {
                        MetadataWriter.write(AppContext.getContext(), fileName, "ERROR_MSG_N_A", receivedError.getMessage());
                    }
                    MetadataWriter.write(AppContext.getContext(), fileName, "SERVER_ERR_N_A", "0");
                    MetadataWriter.write(AppContext.getContext(), fileName, "RETRY_N_A", String.valueOf(receivedError.isNeedRetry()));
                    if (gcError != null) {
                        MetadataWriter.write(AppContext.getContext(), fileName, "ERR_SUB_CAT_N_A", gcError.a());
                    } else {
                        MetadataWriter.write(AppContext.getContext(), fileName, "ERR_SUB_CAT_N_A", "");
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    com.velvetec.h.e.a(ex, "An exception occurred while parsing error code to string. Details: {0}",
                            new Object[]{ex.getMessage()});
                }
                return null;
            }
        }.withTag("AddMetadataErrorCode@" + AbstractVelveTecClient.this.toString()));
    }

    synchronized public void onWifiScanFinished(Map<String, com.velvetec.core.e> results, int requestSeq) {
        boolean isAbort = false;

        // Message 103 first asks the checker about GPS only; without a checker the scan is never
        // aborted.
        if (this.locationServiceChecker != null) {
            HashSet<LocationServiceType> list = new HashSet<>();
            list.add(LocationServiceType.GPS_LOCATION);

            isAbort = this.locationServiceChecker.check(list);
        }

        // An aborted scan stamps geolocation.end and reports REQUEST_CANCELED without submitting.
        if (isAbort) {
            if (this.clientCallback != null) {
                if (this.wifiScanEnabled) {
                    com.velvetec.h.e.e("AT_END_SCAN_WIFI");

                    if (this.hasWifiResults()) {
                        com.velvetec.h.e.e("AT_SCAN_RESULT_HAVE_WIFI_DATA");
                    } else {
                        com.velvetec.h.e.e("AT_SCAN_RESULT_NO_WIFI_DATA");
                    }
                }

                DeviceInfo.recordEntryNow(timestamps, "geolocation.end");
                this.clientCallback.a(
                        Error.REQUEST_CANCELED,
                        Error.REQUEST_CANCELED.getMessage()
                );
            }
        } else {
            // A scan that is not aborted is handled like onWifiScanResult: it submits now if the
            // IP side is done and no beacon scan is running, and otherwise waits in pendingScan.
            this.wifiResults = results;

            this.engineSession.setLocationData(
                    this.getLocationTracker().getLastLocations(),
                    results,
                    this.getLocationTracker().getLastResult()
            );
            this.engineSession.setRequestSeq(requestSeq);
            this.scanFinished = true;

            if ((this.trueIpReceived || (this.transactionConfig != null &&
                    this.transactionConfig.isSuccess())) && !this.beaconScanning) {
                this.pendingScan = false;

                if (this.wifiScanEnabled) {
                    com.velvetec.h.e.e("AT_END_SCAN_WIFI");

                    if (this.hasWifiResults()) {
                        com.velvetec.h.e.e("AT_SCAN_RESULT_HAVE_WIFI_DATA");
                    } else {
                        com.velvetec.h.e.e("AT_SCAN_RESULT_NO_WIFI_DATA");
                    }
                }

                DeviceInfo.recordEntryNow(timestamps, "geolocation.end");

                this.getLocationTracker().stop();
                this.submitToEngine(0);
            } else {
                this.pendingScan = true;
            }
        }
    }

    synchronized public void onConfigurationResponse(VelveTecResult result) {

        // Network and server errors are retried while configRetries allows; other errors fall
        // through to the credentials check.
        if (Error.NETWORK_CONNECTION == result.getError() ||
                Error.SERVER_COMMUNICATION == result.getError()) {
            if (result.getError() == Error.NETWORK_CONNECTION) {
                com.velvetec.h.e.b("No internet connection when request configuration");
            }
            if (result.getError() == Error.SERVER_COMMUNICATION) {
                com.velvetec.h.e.b("An error occurred when submit configuration request to server");
            }

            com.velvetec.h.e.a(
                    "Could not get a configuration data. Details: err_code=[{0}], err_msg=[{1}]",
                    Integer.valueOf(result.getError().getCode()),
                    result.getMessage()
            );

            int configRetries = this.configRetries;
            if (configRetries > 0) {
                this.configRetries = configRetries -= 1;
                // Counts attempts from a budget of 5: after runGeolocation sets 4, the first
                // failure leaves 3 and shows attempt 2.
                int tries = 5 - configRetries;
                com.velvetec.h.e.c(
                        "Started retransmitting request to the Configuration Service. Details: attempts_number=[{0}]",
                        Integer.valueOf(tries)
                );
                this.setTransactionConfig(null);
                this.configurationRequester.startRequest(this.getEngineHandler(), licenseManager.getRequestType());
                return;
            }
            // Once retries are spent, the failed reply goes on to the credentials check below.
            com.velvetec.h.e.c(
                    "A set of attempts for getting configuration data is exceeded. Details: attempts_number=[{0}]",
                    Integer.valueOf(5 - configRetries)
            );
        }

        DeviceInfo.recordEntryNow(timestamps, "configuration.end");

        // A reply without credentials drops the configuration and passes its reason, status and
        // error to clientCallback.
        if (!result.hasCredentials()) {
            this.setTransactionConfig(null);
            this.clientCallback.b(result.getReason());
            this.clientCallback.a(result.getStatus());
            this.clientCallback.a(result.getError(), result.getError().getMessage());

            return;
        }

        this.setTransactionConfig(result);

        // The configuration is stored before the location service check, so a cancelled run keeps
        // it for the next attempt.
        if (!this.runLocationFlow()) {
            return;
        }
        // Empty hook, run only when the flow check lets the request go ahead and before scanning
        // starts.
        this.onTransactionConfigured(result);

        Error error = this.startLocationScan();
        if (error != Error.NONE) {
            this.clientCallback.a(error, error.getMessage());
        }
    }

    @Override
    public void onBeaconScanResult(Map<String, List<BeaconData>> result) {
        com.velvetec.h.e.e("onScanResult()");

        // The beacon list comes from the "beacons" key, or null when that key is absent.
        this.beacons = result.get("beacons");
        if (!this.isWifiScanEnabled()) {
            this.scanEndTime = DeviceInfo.getElapsedRealtimeMillis();
        }

        // The hook runs before the duration is computed; for example, start 1000 and end 6000 give
        // a scanDuration of 5000.
        this.onScanComplete();
        this.scanDuration = this.scanEndTime - this.scanStartTime;
        this.beaconScanning = false;

        // pendingScan means the location scan finished first, so this callback submits, but only
        // once the IP result has arrived.
        if (this.pendingScan) {
            this.pendingScan = false;
            if (this.trueIpReceived) {
                this.getLocationTracker().stop();
                this.submitToEngine(0);
            }
        }
    }

    public void onBeaconScanStart() {}

    public void onScanComplete() {}

    public void onPrepare() {}

    public void onFinish() {}

    @Override
    public void onBeaconScanError(Error error) {
        com.velvetec.h.e.b("onScanError(): " + error);

        // A failed beacon scan still ends the beacon stage and can release a pending submission;
        // the request then goes out with no beacons.
        this.beacons = null;
        if (!this.isWifiScanEnabled()) {
            this.scanEndTime = DeviceInfo.getElapsedRealtimeMillis();
        }

        this.onScanComplete();
        this.scanDuration = this.scanEndTime - this.scanStartTime;
        this.beaconScanning = false;

        if (this.pendingScan) {
            this.pendingScan = false;
            if (this.trueIpReceived) {
                this.getLocationTracker().stop();
                this.submitToEngine(0);
            }
        }
    }

    public void handleBluetoothMessage(HashMap<String, String> result) {
        String bluetoothMsg = null;

        try {
            bluetoothMsg = result.get("bluetooth_message");
        } catch (Exception e) {
            com.velvetec.h.e.a(e, "Can not get bluetooth message. Details: {0}", new Object[]{e.getMessage()});
        }

        // The message is passed on only when a listener is set and the reply contains
        // bluetooth_message.
        if (bluetoothListener != null && bluetoothMsg != null) {
            com.velvetec.h.e.e("Bluetooth message: " + bluetoothMsg);

            try {
                // A listener exception is caught, so the geolocation result is still delivered to
                // clientCallback afterwards.
                bluetoothListener.onBluetoothDisable(bluetoothMsg);
            } catch (Exception e) {
                com.velvetec.h.e.a(e, "App onBluetoothDisable() error. Details: {0}", new Object[]{e.getMessage()});
            }
        }
    }

}

/*
 * Runs a repeating indoor location loop on top of the base client. onGeolocationStart resets the
 * counters and starts the first round through onTimerExpired. startLocationScan then starts the IP
 * lookup plus a Wi-Fi scan with geolocation, an iBeacon scan, or both. The choice depends on
 * whether any submit has succeeded yet and on nextDataMode. onEngineResponse handles retries and
 * configuration refreshes; on success it reads geolocate_in and calls scheduleNextScan, which
 * picks the next mode and posts message 115 to the engine handler after nextTimerMillis.
 * stopUpdating cancels that message and resets the shared state. beaconStartTimes and
 * beaconEndTimes are index-paired per-scan times that submitToEngine writes into timestamps.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.velvetec.log.GeoLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class IndoorGeoClient extends AbstractVelveTecClient {
    /**
     * Incremented once per startLocationScan past its early returns and logged as AT_SCAN_TIME;
     * reset to 0 by stopUpdating and onGeolocationStart.
     */
    public int scanCount = 0;
    /**
     * Incremented once per submitToEngine call, retries included, and logged as AT_SUBMIT_TIME.
     */
    public int submitCount2 = 0;
    /**
     * Server geolocate_in converted to milliseconds; scheduleNextScan spends it down across
     * beacon-only rounds, so it holds the time left before a full round.
     */
    public int geolocateInMillis = 0;
    // 1: iBeacon only, 2: Wi-Fi and iBeacon
    public int nextDataMode = 2;
    /**
     * Delay for the next message 115; scheduleNextScan computes it and clamps it to at least 0.
     */
    public int nextTimerMillis = 0;
    /**
     * Set by scheduleNextScan for a beacon-only follow-up when the config is not compressed. When
     * set, startLocationScan skips prepareRequest and the IP lookup, and configureEngine, clearLog
     * and updateSessionSignature do nothing. submitToEngine clears it.
     */
    public boolean skipScan = false;
    /**
     * Start and end lists are matched by index, one pair per beacon scan. stopUpdating sets both
     * to null and onGeolocationStart recreates them, so every use checks for null first.
     */
    public LinkedList<Long> beaconStartTimes = new LinkedList<>();
    public LinkedList<Long> beaconEndTimes = new LinkedList<>();

    /**
     * Resets the base-class fields this loop depends on, so a new client starts with no successful
     * submits and iBeacon off.
     */
    public IndoorGeoClient(Context context) {
        super(context);
        this.scanCount = 0;
        this.submitCount2 = 0;
        this.updating = false;
        this.submitSuccessCount = 0;
        this.clientInfo = "";
        this.ibeaconEnabled = false;
        this.skipScan = false;
        if (this.beaconStartTimes == null)
            this.beaconStartTimes = new LinkedList<>();
        if (this.beaconEndTimes == null)
            this.beaconEndTimes = new LinkedList<>();
    }

    /**
     * The base submit path handles a zero minimum interval and the first submit. Later submits are
     * throttled by time since engineStartTimeMs. Example: with a minimum of 5, the limit is 5000
     * ms; an elapsed 3200 ms without forceSubmit goes to onSubmitThrottled.
     */
    @Override
    public void sendLocation() {
        int minInterval = this.transactionConfig.getMinSubmitInterval();
        if (minInterval == 0) {
            super.sendLocation();
        } else if (this.submitSuccessCount == 0) {
            super.sendLocation();
        } else {
            long now = System.currentTimeMillis();
            // Also stores the elapsed time in networkTime, whether the submit goes ahead or is
            // throttled.
            long elapsed = this.networkTime = now - this.engineStartTimeMs;
            // still within the minimum interval since the previous submit
            if (!this.forceSubmit && elapsed < minInterval * 1000) {
                onSubmitThrottled();
            } else {
                // Restarting engineStartTimeMs only on a real submit makes the next interval count
                // from this submit, not from a throttled attempt.
                this.engineSession.submit(this.mainHandler, this.submitSuccessCount);
                this.engineStartTimeMs = now;
            }
        }
    }

    /**
     * Returns NONE without starting anything when there is no config. A network failure or a
     * prepareRequest error is returned before scanCount or any scan state changes.
     */
    @Override
    @TargetApi(18)
    public com.velvetec.client.Error startLocationScan() {
        Context context = AppContext.get();
        if (this.transactionConfig == null)
            return com.velvetec.client.Error.NONE;
        // A fresh latch each round. On a skipScan round prepareRequest is not called, so the latch
        // is released here at once.
        this.readyLatch = new CountDownLatch(1);

        // hasCacheSize is what marks a round as indoor; only indoor rounds look at Bluetooth, and
        // dual mode needs both.
        boolean isIndoor = this.transactionConfig.hasCacheSize();

        if (isIndoor) {
            this.ibeaconEnabled = DeviceInfo.isBluetoothEnabled(context);
        }
        boolean dualMode = isIndoor && this.ibeaconEnabled;

        if (!this.geoUtils.isNetworkAvailable()) {
            return com.velvetec.client.Error.NETWORK_CONNECTION;
        }

        com.velvetec.client.Error error = com.velvetec.client.Error.NONE;
        if (this.skipScan) {
            if (this.readyLatch.getCount() > 0L) {
                this.readyLatch.countDown();
            }
        } else {
            error = prepareRequest();
        }
        if (error != com.velvetec.client.Error.NONE) {
            return error;
        }
        this.scanCount += 1;
        StringBuilder scanItemString = StringUtils.newBuilder("AT_SCAN_TIME=").append(this.scanCount);
        GeoLog.logInfo(scanItemString.toString());
        // The per-round beacon and scan flags and the engine session's IP and location data are
        // cleared before any scan starts, so results from the previous round cannot leak into this
        // submit.
        getLocationProcess().configure(transactionConfig);
        configureEngine();
        beacons = null;
        scanDuration = -1;
        beaconScanning = false;
        scanFinished = false;
        pendingScan = false;
        trueIpReceived = transactionConfig.isSuccess();
        engineSession.setIpAndError(0, "");
        engineSession.setLocationData(null, null, null);
        scanRateLimiter.update(this.transactionConfig.getTimestamp());
        // The first round, with no successful submit yet, is chosen by priority: 0 means IP plus
        // beacons only, any other value adds Wi-Fi and geolocation. Later rounds follow the
        // nextDataMode set by scheduleNextScan.
        int priority = this.transactionConfig.getPriority();
        if (this.submitSuccessCount == 0) {
            if (0 == priority) {
                // Beacon-only path. Without dual mode, a submit happens here only if the IP result
                // is already in; otherwise nothing is submitted from this method.
                scanFinished = true;
                pendingScan = true;
                getLocationProcess().prepare();
                startTrueIpScan();
                if (dualMode) {
                    if (isIndoor) {
                        startIbeaconScan(0);
                    }
                } else {
                    if (trueIpReceived) {
                        pendingScan = false;
                        LocationProcess process = getLocationProcess();
                        process.complete();
                        submitToEngine(0);
                    }
                }
            } else {
                startTrueIpScan();
                startWifiAndGeolocation(context, 0);
                if (dualMode) {
                    if (isIndoor) {
                        startIbeaconScan(0);
                    }
                }
            }
        } else if (this.nextDataMode == 1) {
            scanFinished = true;
            pendingScan = true;
            getLocationProcess().prepare();
            startTrueIpScan();
            if (dualMode) {
                if (isIndoor) {
                    startIbeaconScan(0);
                }
            } else {
                if (trueIpReceived) {
                    pendingScan = false;
                    LocationProcess process = getLocationProcess();
                    process.complete();
                    submitToEngine(0);
                }
            }
        } else {
            if (this.nextDataMode == 2) {
                startTrueIpScan();
                startWifiAndGeolocation(context, 0);
                if (dualMode) {
                    if (isIndoor) {
                        startIbeaconScan(0);
                    }
                }
            } else {
                // Any other mode only logs a warning; the method still returns NONE with no scan
                // started.
                GeoLog.logWarning("Indoor invalid case of next data");
            }
        }
        return com.velvetec.client.Error.NONE;
    }

    /**
     * Restarts the flow through runGeolocation with a retry count of 0, under this object's lock.
     */
    @Override
    public synchronized void onTimerExpired() {
        runGeolocation(0);
    }

    /**
     * Returns false when the IP is already received and nothing is done. Otherwise it returns
     * true: it either starts a lookup with the config's token, attempts and delay, or on a
     * skipScan round marks the IP as received without any lookup.
     */
    public boolean startTrueIpScan() {
        if (!trueIpReceived) {
            if (!skipScan) {
                ipLookup.setToken(transactionConfig.getToken());
                ipLookup.setAttempts(transactionConfig.getAttempts());
                DeviceInfo.recordEntryNow(timestamps, "trueip.start");
                ipLookup.start(getEngineHandler(), transactionConfig.getDelay());
            } else {
                trueIpReceived = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Removes one beacon.start@n and beacon.end@n key per entry in the start list, numbered from
     * 1, then empties both lists. Example: 2 start times remove beacon.start@1, beacon.end@1,
     * beacon.start@2 and beacon.end@2.
     */
    public void clearBeaconTimes() {
        if (this.beaconStartTimes != null) {
            int i = 0;
            for (int size = this.beaconStartTimes.size(); i < size; i++) {
                this.timestamps.remove("beacon.start@" + (i + 1));
                this.timestamps.remove("beacon.end@" + (i + 1));
            }
            this.beaconStartTimes.clear();
        }
        if (this.beaconEndTimes != null) {
            this.beaconEndTimes.clear();
        }
    }

    @Override
    public boolean isWifiScanEnabled() {
        // Wi-Fi scanning counts as enabled exactly while the update loop is running.
        return this.updating;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public boolean runStableFlow() {
        return super.runStableFlow();
    }

    @Override
    public boolean runProposalFlow() {
        return super.runProposalFlow();
    }

    @Override
    public boolean runAlternativeFlow() {
        return super.runAlternativeFlow();
    }

    /**
     * When the client is collected, the shared manager instance is released as well as the base
     * cleanup.
     */
    @Override
    public void finalize()
            throws Throwable {
        super.finalize();
        Log.d("IndoorVelveTecClient", "finalize()");
        VelveTecManager.getInstance().release();
    }

    public void startGeolocation() {
        DeviceInfo.recordEntryNow(this.timestamps, "geolocation.start");
        LocationProcess locationProcess = getLocationProcess();
        locationProcess.start();
    }

    /**
     * The config's max-bytes value is used here as the scan interval in milliseconds.
     */
    public int getScanInterval() {
        return this.transactionConfig.getMaxBytes();
    }

    /**
     * Chooses the next round's mode and delay from the remaining geolocate time, the beacon
     * interval and the scan time, then posts message 115. Any exception is reported as UNEXPECTED
     * and no timer is posted.
     */
    public void scheduleNextScan() {
        int interval = 0;
        int seconds = 0;
        try {
            interval = getScanInterval();
            int scanningTime = this.transactionConfig.getSampleRate();
            int mfiValue = this.transactionConfig.getPriority();
            int beaconScanningInterval = this.transactionConfig.getTimeoutMillis();
            boolean isCompressed = this.transactionConfig.isCompressed();
            // This reads nextDataMode before this method changes it, so it reflects the round that
            // just finished.
            this.skipScan = ((!isCompressed) && (this.nextDataMode == 1));
            if (this.transactionConfig.hasCacheSize() && this.ibeaconEnabled) {
                // Priority 1. If a beacon interval is set and shorter than the remaining time, the
                // next round is beacon-only. Example: geolocate 30000, beacon 10000, scan time
                // 3000 give mode 1, a delay of 10000-3000=7000, 20000 left, and a log of 10 s.
                if (mfiValue == 1) {
                    if (beaconScanningInterval != 0 && this.geolocateInMillis > beaconScanningInterval) {
                        this.nextDataMode = 1;
                        this.nextTimerMillis = beaconScanningInterval;
                        this.geolocateInMillis -= beaconScanningInterval;
                        interval = scanningTime;
                    } else {
                        // Otherwise a full round runs when the remaining time ends, started early
                        // by the larger of the interval and the scan time. Example: 8000
                        // remaining, interval 2000, scan 3000 give a delay of 5000.
                        this.nextDataMode = 2;
                        this.nextTimerMillis = this.geolocateInMillis;
                        if (scanningTime > interval) {
                            interval = scanningTime;
                        }
                    }
                    seconds = this.nextTimerMillis / 1000;
                    this.nextTimerMillis -= interval;
                } else {
                    // With any other priority the next round is always beacon-only, and the delay
                    // is shortened by the scan time rather than by the interval. The loop stops
                    // when both values are 0 or less.
                    if (beaconScanningInterval > 0 || this.geolocateInMillis > 0) {
                        if (beaconScanningInterval <= 0 && this.geolocateInMillis > 0) {
                            this.nextDataMode = 1;
                            // No beacon interval: wait out the full remaining time. A
                            // non-compressed config then has none left, so the next response's
                            // geolocate_in decides what follows.
                            this.nextTimerMillis = this.geolocateInMillis;

                            if (!isCompressed) {
                                this.geolocateInMillis = 0;
                            }
                        } else {
                            // A beacon interval with no remaining time ends the loop instead of
                            // scanning.
                            if (beaconScanningInterval > 0 && this.geolocateInMillis <= 0) {
                                stopUpdating(com.velvetec.client.Error.NONE, "geolocate_in=0,max_beacon_scanning_interval>0");
                                return;
                            }
                            this.nextDataMode = 1;
                            // Waits for the shorter of the two. Example: geolocate 25000, beacon
                            // 10000, scan 2000 give a delay of 8000; a non-compressed config keeps
                            // 15000.
                            this.nextTimerMillis = this.geolocateInMillis < beaconScanningInterval ? this.geolocateInMillis : beaconScanningInterval;
                            if (!isCompressed) {
                                this.geolocateInMillis -= this.nextTimerMillis;
                            }
                        }
                        seconds = this.nextTimerMillis / 1000;
                        this.nextTimerMillis -= scanningTime;
                    } else {
                        stopUpdating(com.velvetec.client.Error.NONE, "geolocate_in=0,max_beacon_scanning_interval=0");
                        return;
                    }
                }
            } else {
                // Not indoor, or Bluetooth off: always a full round once the geolocate time ends,
                // minus the interval.
                this.nextDataMode = 2;
                this.nextTimerMillis = this.geolocateInMillis;
                seconds = this.nextTimerMillis / 1000;
                this.nextTimerMillis -= interval;
            }

            // A delay shorter than the scan lead goes negative and is clamped. Example: 1000 minus
            // 3000 gives 0, so message 115 fires at once.
            if (this.nextTimerMillis < 0)
                this.nextTimerMillis = 0;
            GeoLog.logInfo("AT_CONTINUE_ON_UPDATING");
            // The state is updated either way, but the timer is posted only while updating, so a
            // stop that ran before this point is not undone.
            if (this.updating) {
                GeoLog.logInfo(new StringBuilder().append("AT_NEXT_DATA=")
                        .append(this.nextDataMode == 1 ? "ibeacon_only" : "wifi_ibeacon").toString());
                GeoLog.logInfo(new StringBuilder().append("AT_NEXT_DATA_VALID_IN=").append(seconds).toString());
                GeoLog.logInfo(new StringBuilder().append("AT_START_TIMER_WITH_INTERVAL=")
                        .append(this.nextTimerMillis / 1000).toString());
                getEngineHandler().sendEmptyMessageDelayed(115, this.nextTimerMillis);
            }
        } catch (Exception ex) {
            this.clientCallback.reportError(com.velvetec.client.Error.UNEXPECTED,
                    com.velvetec.client.Error.UNEXPECTED.getMessage());
        }
    }

    /**
     * Adds no behaviour of its own; getEngineHandler casts mainHandler to this type, which holds
     * because createHandler returns it.
     */
    public static class ScanHandler extends AbstractVelveTecClient.EngineMessageHandler {
        public ScanHandler(IndoorGeoClient gcl) {
            super(gcl);
        }
    }

    /**
     * Handles a submit reply. Transport failures are retried, code 14 refreshes the configuration,
     * code 15 waits and resubmits, and anything else counts as a completed submit that may deliver
     * a result and schedule the next round.
     */
    @Override
    public synchronized void onEngineResponse(HashMap<String, String> serverResponseMap, int error, int errorCode) {
        com.velvetec.client.Error gcError = com.velvetec.client.Error.SERVER_COMMUNICATION;
        int msecs = 0;
        // Each failure uses one attempt and resubmits at once while attempts remain. A failure
        // that still carries a map, once attempts are spent, falls through and is handled as a
        // normal reply.
        if (error != 0 || serverResponseMap == null) {
            com.velvetec.client.Error geolocationError = DeviceInfo.findErrorByCode(error);
            GeoLog.logInfo("AT_END_SUBMIT_FAIL_WITH_ERROR=" + error);
            this.attemptsNumber += 1;
            if (this.maxAttempts > this.attemptsNumber) {
                submitToEngine(0);
                return;
            }
            // With no map and no attempts left, the failure is reported; a SERVER_COMMUNICATION
            // failure also drops the current config.
            if (serverResponseMap == null) {
                if (geolocationError == com.velvetec.client.Error.SERVER_COMMUNICATION) {
                    setTransactionConfig((TransactionConfig) null);
                }
                this.clientCallback.setFailureReason(com.velvetec.client.FailureReason.fromCode(errorCode));
                this.clientCallback.reportError(geolocationError, geolocationError.getMessage());
                return;
            }
        }
        // A reply without error_code is treated as code 603.
        int errorCodeInt = 603;
        if (serverResponseMap.containsKey("error_code")) {
            errorCodeInt = Integer.parseInt(serverResponseMap.get("error_code"));
        }
        if (14 == errorCodeInt) {
            // Checks, then decrements. With configRetries at 2, two code-14 replies trigger
            // refresh requests and the third reports CANNOT_UPDATE_CONFIG.
            if (this.configRetries-- != 0) {
                GeoLog.logInfo("AT_END_SUBMIT_FAIL_WITH_ERROR=" + errorCodeInt);
                GeoLog.logInfo("AT_RESCAN");
                Map configMap = (Map) this.timestamps.get("configuration.start");
                Object ts = configMap.get("ts");
                // The configuration.start time is restarted only if the entry still has an empty
                // or -1 ts.
                if ((ts.equals("")) || (ts.equals(-1)))
                    DeviceInfo.recordEntryNow(this.timestamps, "configuration.start");
                this.configurationRequester.request(getEngineHandler(), this.licenseManager.getLicense());
            } else {
                GeoLog.logError("Can not update the configuration changes. Retry count: " + configRetries);
                this.clientCallback.setFailureReason(com.velvetec.client.FailureReason.CANNOT_UPDATE_CONFIG);
                this.clientCallback.setServerErrorCode(errorCodeInt + "");
                com.velvetec.client.Error configurationError = com.velvetec.client.Error.SERVER_COMMUNICATION;
                this.clientCallback.reportError(configurationError, configurationError.getMessage());
            }
            return;
        } else if (15 == errorCodeInt && this.maxAttempts > this.attemptsNumber) {
            this.attemptsNumber++;
            GeoLog.logInfo("AT_END_SUBMIT_FAIL_WITH_ERROR=" + errorCodeInt);
            GeoLog.logInfo("AT_WAIT_TO_RESUBMIT");
            if (serverResponseMap.containsKey("error_code_retry_time")) {
                try {
                    Integer i = Integer.parseInt(serverResponseMap.get("error_code_retry_time"));
                    // Retry time comes in seconds. Example: "4" gives a 4000 ms delay; if the
                    // value is missing or unparseable, the resubmit has no delay.
                    msecs = i * 1000;
                } catch (Exception ex) {
                    GeoLog.logInfoFormat("Can not parse error_code_retry_time: {0}" + ex.getMessage());
                }
            }
            submitToEngine(msecs);
            return;
        }
        // From here on the submit counts as successful, even if the code maps to an error, so the
        // beacon times already sent are cleared.
        this.submitSuccessCount += 1;
        GeoLog.logInfo("AT_END_SUBMIT_SUCCESS");
        clearBeaconTimes();
        com.velvetec.client.Error geolocationError = GeoEngineRequestBuilder.errorFromCode(errorCodeInt);

        if (serverResponseMap.containsKey("error_message")) {
            String errorMessage = serverResponseMap.get("error_message");
            GeoLog.logError(new StringBuilder().append("Server returns error message: ").append(errorMessage == null ? "null" : errorMessage).toString());
        }
        String connectionInfo = "";
        if (serverResponseMap.containsKey("geolocation_data")) {
            connectionInfo = serverResponseMap.get("geolocation_data");
        }
        // Missing or empty geolocation_data is reported with the server code, and no next round is
        // scheduled.
        if ((connectionInfo == null) || ("".equals(connectionInfo))) {
            GeoLog.logError("Engine server response no data");
            this.clientCallback.setServerErrorCode(errorCodeInt + "");
            this.clientCallback.reportError(geolocationError, geolocationError.getMessage());
            return;
        }
        if (com.velvetec.client.Error.NONE == geolocationError) {
            handleBluetoothMessage(serverResponseMap);

            this.clientCallback.deliverResult(connectionInfo);
            try {
                // geolocate_in is in seconds. Example: "20" gives 20000. If the value is missing
                // or unparseable, the previous geolocateInMillis is kept.
                this.geolocateInMillis = Integer.parseInt(serverResponseMap.get("geolocate_in").trim()) * 1000;
            } catch (Exception ex) {
            }
            // A value of 0 or less ends the loop; otherwise the next round is scheduled.
            if (this.geolocateInMillis <= 0) {
                stopUpdating(com.velvetec.client.Error.NONE, "geolocate_in=0");
            } else {
                scheduleNextScan();
            }
        } else {
            this.clientCallback.setServerErrorCode(errorCodeInt + "");
            this.clientCallback.reportError(geolocationError, geolocationError.getMessage());
        }
    }

    /**
     * Ends the loop and returns the client to its idle state, then notifies the status listener
     * with the given error and message.
     */
    public synchronized void stopUpdating(com.velvetec.client.Error updateError, String msg) {
        GeoLog.logInfo("AT_DID_STOP_UPDATING");
        try {
            // Cancels any pending next round; failures to remove it are ignored.
            getEngineHandler().removeMessages(115);
        } catch (Exception ex) {
        }
        try {
            if (this.transactionConfig != null && this.transactionConfig.hasCacheSize()) {
                if (this.beaconScanner != null) {
                    this.beaconScanner.stopScan();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.scanCount = 0;
        this.submitCount2 = 0;
        // The lists are set to null rather than cleared; later beacon events skip recording until
        // onGeolocationStart recreates them.
        this.beaconStartTimes = null;
        this.beaconEndTimes = null;
        this.updating = false;
        this.submitSuccessCount = 0;
        this.nextTimerMillis = 0;
        this.clientInfo = "";
        this.ibeaconEnabled = false;
        this.skipScan = false;
        this.nextDataMode = 2;
        resetScan();
        if (this.statusListener != null)
            this.statusListener.onStopped(updateError, msg);
    }

    /**
     * Writes each stored beacon start and end time into timestamps by sequence number before the
     * base submit, then bumps and logs the submit count.
     */
    @Override
    public void submitToEngine(int delayMillis) {
        // The engine.start entry is taken out and put back after the beacon entries are written.
        Map<String, Object> engineEntry = this.timestamps.remove("engine.start");
        if ((this.beaconStartTimes != null) && (this.beaconEndTimes != null)) {
            int i = 0;
            for (int size = this.beaconStartTimes.size(); i < size; i++) {
                // Each entry is written separately, so a missing end time for some index is logged
                // and the other entries are still written.
                try {
                    DeviceInfo.recordSeqEntry(this.timestamps, "beacon.start",
                            i + 1, this.beaconStartTimes.get(i).longValue());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    DeviceInfo.recordSeqEntry(this.timestamps, "beacon.end",
                            i + 1, this.beaconEndTimes.get(i).longValue());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        this.timestamps.put("engine.start", engineEntry);
        this.submitCount2 += 1;
        GeoLog.logInfo(StringUtils.newBuilder("AT_SUBMIT_TIME=").append(this.submitCount2).toString());
        GeoLog.logInfo("AT_START_SUBMIT");
        // Cleared before submitting, so rounds after this one prepare, configure and log normally.
        this.skipScan = false;
        super.submitToEngine(delayMillis);
    }

    @Override
    public void reportRequestError(Exception ex) {
        // Logs the SERVER_COMMUNICATION code as a submit failure before the base handling.
        GeoLog.logInfo(StringUtils.newBuilder("AT_END_SUBMIT_FAIL_WITH_ERROR=")
                .append(com.velvetec.client.Error.SERVER_COMMUNICATION.getCode()).toString());
        super.reportRequestError(ex);
    }

    /**
     * Drops the latest start and end times to keep the two lists paired. Exceptions from an empty
     * or null list are ignored.
     */
    @Override
    public void onScanDiscarded(TransactionConfig config) {
        try {
            this.beaconStartTimes.removeLast();
        } catch (Exception ex) {
        }
        try {
            this.beaconEndTimes.removeLast();
        } catch (Exception ex) {
        }
    }

    @Override
    public void clearLog() {
        // Does nothing while skipScan is set.
        if (this.skipScan)
            return;
        super.clearLog();
    }

    @Override
    public IndoorGeoClient.ScanHandler getEngineHandler() {
        // This cast holds only if mainHandler is a ScanHandler, which createHandler supplies.
        return (IndoorGeoClient.ScanHandler) this.mainHandler;
    }

    @Override
    public ScanHandler createHandler() {
        return new ScanHandler(this);
    }

    @Override
    public LocationProcess getLocationProcess() {
        // This cast holds only if locationScanner is a LocationProcess, which
        // createLocationProcess supplies.
        return (LocationProcess) this.locationScanner;
    }

    @Override
    public LocationProcess createLocationProcess() {
        return new LocationProcess(getEngineHandler(), this);
    }

    @Override
    public String getSessionSignature() {
        return "NA";
    }

    @Override
    public void updateSessionSignature() {
        // Does nothing while skipScan is set.
        if (this.skipScan)
            return;
        super.updateSessionSignature();
    }

    /**
     * Resets all loop state and recreates the beacon lists that stopUpdating set to null, then
     * starts the first round right away.
     */
    @Override
    public synchronized void onGeolocationStart() {
        GeoLog.logInfo("AT_START_UPDATING");
        this.updating = true;
        this.scanCount = 0;
        this.submitCount2 = 0;
        this.submitSuccessCount = 0;
        this.nextTimerMillis = 0;
        this.ibeaconEnabled = false;
        this.networkTime = 0L;
        this.engineStartTimeMs = 0L;
        this.skipScan = false;
        this.nextDataMode = 2;
        if (this.beaconStartTimes == null)
            this.beaconStartTimes = new LinkedList<Long>();
        if (this.beaconEndTimes == null)
            this.beaconEndTimes = new LinkedList<Long>();
        this.clientInfo = SessionTracker.getClientInfo();
        onTimerExpired();
    }

    @Override
    public synchronized void onGeolocationStop() {
        stopUpdating(com.velvetec.client.Error.NONE, "Operator forced stop updating");
    }

    @Override
    public void configureEngine() {
        // Does nothing while skipScan is set.
        if (this.skipScan)
            return;
        super.configureEngine();
    }

    @Override
    public void onScanComplete() {
    }

    @Override
    public void onBeaconScanStart() {
    }

    /**
     * Records the scan end time to pair with the start time from startIbeaconScan. A full round
     * always forwards the result. A beacon-only round forwards it only if beacons were found or
     * the config is compressed; otherwise it skips the submit and schedules the next round.
     */
    @Override
    public void onBeaconScanResult(Map<String, List<BeaconRecord>> normalizedMap) {
        long scanAP = scanEndTime = DeviceInfo.getElapsedRealtimeMillis();
        if (this.beaconEndTimes != null)
            this.beaconEndTimes.add(scanAP);
        GeoLog.logInfo("AT_END_SCAN_IBEACON");
        beacons = normalizedMap.get("beacons");
        if (hasBeacons()) {
            GeoLog.logInfo("AT_SCAN_RESULT_HAVE_IBEACON_DATA");
        } else {
            GeoLog.logInfo("AT_SCAN_RESULT_NO_IBEACON_DATA");
        }
        if (this.nextDataMode == 2) {
            super.onBeaconScanResult(normalizedMap);
        } else if (this.nextDataMode == 1) {
            if (beacons != null && beacons.size() > 0) {
                super.onBeaconScanResult(normalizedMap);
            } else {
                if (transactionConfig.isCompressed()) {
                    //submit even with empty data
                    super.onBeaconScanResult(normalizedMap);
                } else {
                    GeoLog.logInfo("onScanResult()");
                    scheduleNextScan();
                }
            }
        }
    }

    @Override
    public void onBeaconScanError(com.velvetec.client.Error scanError) {
        // Treated like a scan with no beacons: the end time is still recorded to keep the lists
        // paired, and beacon-only rounds without compression move to the next round.
        long eventTime = this.scanEndTime = DeviceInfo.getElapsedRealtimeMillis();
        if (this.beaconEndTimes != null)
            this.beaconEndTimes.add(Long.valueOf(eventTime));
        GeoLog.logInfo("AT_END_SCAN_IBEACON");
        //no scan result
        GeoLog.logInfo("AT_SCAN_RESULT_NO_IBEACON_DATA");

        if (this.nextDataMode == 2) {
            super.onBeaconScanError(scanError);
        } else if (this.nextDataMode == 1) {

            if (transactionConfig.isCompressed()) {
                //submit even with empty data
                super.onBeaconScanError(scanError);
            } else {
                //carry on scanning next iteration
                GeoLog.logError("onScanError(): " + scanError);
                scheduleNextScan();
            }
        }
    }

    /**
     * Starts a scan only if the sample rate is positive. A start time is recorded only then, so a
     * false return adds no entry for the end time to pair with.
     */
    public boolean startIbeaconScan(int retriesCount) {
        int scanningTime = this.transactionConfig.getSampleRate();
        if (scanningTime > 0) {
            GeoLog.logInfoFormat("Indoor Beacon Scanning Time: {0}, Scanning Interval: {1}", new Object[]{Integer.valueOf(scanningTime), Integer.valueOf(this.transactionConfig.getMaxBytes())});
            this.beaconScanning = true;
            this.beaconScanner.setLocation(transactionConfig.getLocation());
            GeoLog.logInfo("AT_START_SCAN_IBEACON");
            long scanIBEACON = this.scanStartTime = DeviceInfo.getElapsedRealtimeMillis();
            if (this.beaconStartTimes != null)
                this.beaconStartTimes.addLast(Long.valueOf(scanIBEACON));
            this.beaconScanner.startScan(scanningTime, true, this.transactionConfig.getProvider());
            return true;
        }
        return false;
    }

    /**
     * Starts the Wi-Fi scan before geolocation; the Wi-Fi scan itself may not run if its
     * conditions fail.
     */
    public void startWifiAndGeolocation(Context context, int retriesCount) {
        GeoLog.logInfo("AT_START_SCAN_WIFI");
        startWifiScan(context);
        startGeolocation();
    }

    /**
     * Runs only if priority is non-zero, backups exist and a context is given. A one-shot receiver
     * unregisters itself on the first scan-results broadcast and records the scan duration.
     */
    public void startWifiScan(Context context) {
        if ((transactionConfig.getPriority() != 0) && (transactionConfig.hasBackups()) && (context != null)) {
            //starting wifi scan
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        context.unregisterReceiver(this);
                        wifiScanEnd = DeviceInfo.getElapsedRealtimeMillis();
                        DeviceInfo.recordEntryNow(timestamps, "wifiaps.end");
                        // The duration is wifiScanEnd minus wifiScanStart in elapsed milliseconds;
                        // it replaces the -1 set when the scan started.
                        engineSession.setTimestamp(wifiScanEnd - wifiScanStart);
                        GeoLog.logInfo("Scan wifi completed!");
                    } catch (Exception localException) {
                    }
                }
            };
            context.registerReceiver(broadcastReceiver, intentFilter);
            registeredReceivers.add(new WeakReference<>(broadcastReceiver));
            // A value of -1 marks the duration as unknown until the broadcast arrives.
            engineSession.setTimestamp(-1L);
            wifiScanStart = DeviceInfo.getElapsedRealtimeMillis();
            DeviceInfo.recordEntryNow(timestamps, "wifiaps.start");
            // If the scan cannot start, the receiver is unregistered at once; its weak reference
            // stays in registeredReceivers.
            if (!DeviceInfo.startWifiScan()) {
                GeoLog.logInfo("Can't scan wifi!");
                try {
                    context.unregisterReceiver(broadcastReceiver);
                } catch (Exception localException1) {
                }
            }
        }
    }
}

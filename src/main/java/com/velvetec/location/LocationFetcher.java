/*
 * Sends a JSON request body to a geolocation service through ServerClient and turns the reply into
 * an android Location for a LocationListener. Callers fill providerKey, requestBody, listener and
 * maxAttempts, then send message 0 to handler, which runs requestLocation. Each request gets its
 * own Observer, which parses the reply, records errorCode, errorMessage and response, and either
 * schedules another message 0 or calls the listener. attempts, the error fields and the session_id
 * inside requestBody are shared across retries, and requestBody must be set before the first
 * message.
 */
package com.velvetec.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;

import com.velvetec.log.GeoLog;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractVelveTecClient;
import unnamed.DeviceInfo;
import unnamed.ServerClient;
import unnamed.SessionTracker;

public class LocationFetcher {

    /**
     * Passed as the first argument of sendXml on every request and retry.
     */
    public String providerKey = "";
    public JSONObject requestBody = null;
    public String response = null;

    public static enum LocationSource {
        UNKNOWN,
        WIFI_LOCATION,
        GSM_LOCATION,
        WIFI_GSM_LOCATION
    }

    public LocationSource source = LocationSource.UNKNOWN;

    public LocationListener listener = null;

    public String errorMessage = "";
    public int errorCode = 0;
    /**
     * Retries happen only while maxAttempts is above attempts, so the default of 0 sends exactly
     * one request.
     */
    public int maxAttempts = 0;
    public int attempts = 0;
    public int retryDelay = 0;
    public WeakReference<AbstractVelveTecClient> activityRef;
    /**
     * Passed unchanged to sendXml as its timeout argument.
     */
    public int timeout = 60000;

    public LocationFetcher(WeakReference<AbstractVelveTecClient> ref) {
        activityRef = ref;
    }

    /**
     * Message 0 is the only one handled, and both the first request and every retry go through it,
     * so a delayed retry is just a delayed message 0.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                requestLocation();
                break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void requestLocation() {

        Observer observer = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                String response = null;
                if (null != data) {
                    response = (String) data;
                }

                // Stored before the listener check, so getResponse shows the latest reply even
                // after clearListener.
                LocationFetcher.this.response = response;

                if (null == listener) {
                    GeoLog.logWarning("The listener for receiving of a location from the Geolocation Service is null.");
                    return;
                }

                // A null reply is retried at once with session_id set to {retry, id}; with
                // maxAttempts 3 the retries carry retry 1, 2 and 3, and a fourth null reply falls
                // through to the listener.
                if (null == data && maxAttempts > attempts) {
                    attempts++;

                    JSONObject session = new JSONObject();
                    try {
                        session.put("retry", attempts);
                        session.put("id", SessionTracker.getSessionId());
                        requestBody.put("session_id", session);
                    } catch (JSONException e) {
                        GeoLog.logThrowable(e, "An error occurred while updating a request to the Geolocation Service. Details: {0}.", new Object[] {e.getMessage()});
                    }
                    // requestLocation serialises requestBody again, so the updated session_id is
                    // what the retry sends.
                    handler.sendEmptyMessage(0);
                    return;
                }

                Location resultLocation = new Location("ExternalLocationProvider");

                if (data != null) {
                    try {
                        String sResponse = ((String) data);

                        JSONObject responseJS = new JSONObject(sResponse);
                        if (responseJS.has("error")) {
                            JSONObject error = (JSONObject) responseJS.get("error");
                            errorCode = error.getInt("code");
                            errorMessage = error.getString("message");

                            // Code 15 means still processing; retry_time is in seconds and becomes
                            // ms, e.g. "5" gives 5000. attempts grows even if no retry is
                            // scheduled, and a zero delay or spent attempts fall through with
                            // errorCode still 15.
                            if (15 == errorCode) {
                                retryDelay = Integer.parseInt(error.getString("retry_time")) * 1000 ;

                                GeoLog.logWarningFormat("The GeoLocation Service is still processing a request. Details: retry_time=[{0}]", retryDelay);

                                attempts++;
                                if (retryDelay > 0 && maxAttempts > attempts) {
                                    JSONObject session = new JSONObject();
                                    session.put("retry", attempts);
                                    session.put("id", SessionTracker.getSessionId());
                                    requestBody.put("session_id", session);

                                    handler.sendEmptyMessageDelayed(0, retryDelay);

                                    GeoLog.logInfoFormat("Try to repost a request for geolocating. Current attempts_number=[{0}]", attempts);
                                    return;
                                }
                            }
                        } else if (responseJS.has("location")) {
                            // Accuracy is read from the top-level object while lat and lng come
                            // from the nested location object; success resets both error fields.
                            JSONObject location = (JSONObject) responseJS.get("location");
                            resultLocation.setAccuracy((float) responseJS.getDouble("accuracy"));
                            resultLocation.setLatitude(location.getDouble("lat"));
                            resultLocation.setLongitude(location.getDouble("lng"));

                            errorCode = 0;
                            errorMessage = "";
                        } else {
                            // errorCode keeps its previous value here; only the message changes.
                            errorMessage = "Invalid json format";
                        }
                    } catch (JSONException e) {
                        errorMessage = "Invalid json format. Details: " + e.getMessage();
                        GeoLog.logThrowable(e, "An error occurred while parsing a response from the Geolocation Service. Details: {0}.", new Object[] {e.getMessage()});
                    }
                }

                // The weak reference lets the activity be collected; the end timestamp is recorded
                // only while it is still alive.
                AbstractVelveTecClient activity = activityRef.get();
                if (null != activity) {
                    DeviceInfo.recordEntryNow(activity.getTimestamps(), "wifigsm.end");
                }

                // The listener is called on success and on every failure that isn't retried, so it
                // must check getErrorCode to tell a real fix from an empty Location.
                listener.onLocationChanged(resultLocation);
            }
        };

        newRequest(observer).sendXml(providerKey, timeout, requestBody.toString());
    }

    /**
     * Unchecked cast: whatever T the call site expects receives a plain ServerClient.
     */
    public <T extends ServerClient> T newRequest(Observer observer) {
        return (T) (new ServerClient(observer));
    }

    public String getResponse() {
        return response;
    }

    public void clearListener() {
        listener = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Needs requestBody to be set, like requestLocation.
     */
    public String getRequestBodyString() {
        return requestBody.toString();
    }
}

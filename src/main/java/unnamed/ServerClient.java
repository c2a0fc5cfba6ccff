/*
 * Sends HTTP requests and turns each response into a result object, passing an Error kind and an
 * ErrorReason to the parser. send, and the sendAttestation and sendErrorReport methods built on
 * it, return that result directly. execute and the void helpers hand requests to the inherited
 * HttpRequest code. When a Context is held, send and execute first check for an active network and
 * answer with a small JSON error instead of connecting. handleResponse closes the stream and
 * disconnects on every path.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvetec.client.Error;
import com.velvetec.log.GeoLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ServerClient extends HttpRequest {

    /**
     * Stays null with the one-argument constructor, which turns off the network checks in send and
     * execute.
     */
    public Context context;

    public ServerClient(Observer observer) {
        super(observer);
    }

    public ServerClient(Context context, Observer observer) {
        super(observer);
        this.context = context;
    }
    /**
     * Every failure sets Error to SERVER_COMMUNICATION. The reason is CANNOT_ESTABLISH_CONNECTION
     * for a null connection, INVALID_URL for a 404, SERVER_NOT_RESPONDING for a socket timeout and
     * INVALID_CERT for a failed SSL handshake; any other failure keeps reason NONE. On any failure
     * the stream stays null.
     */
    @Override
    public Object handleResponse(HttpURLConnection conn, ResponseParser parser) {
        InputStream is = null;
        Error error = Error.NONE;
        String errorMsg = null;
        com.velvetec.client.ErrorReason error_type = com.velvetec.client.ErrorReason.NONE;
        Object result = null;
        if (null != conn) {
            try {
                int responseCode = conn.getResponseCode();
                is = isErrorResponse(responseCode) ? null : conn.getInputStream();
                // When isErrorResponse accepts the code, the body is never read and errorMsg stays
                // null. Only exceptions and a missing connection fill errorMsg.
                if (isErrorResponse(responseCode) || null == is) {
                    GeoLog.logError("Server response error code '" + responseCode + "'");
                    if (null == is) {
                        GeoLog.logError("Server responds no data");
                    }

                    if (responseCode == 404) {
                        error_type = com.velvetec.client.ErrorReason.INVALID_URL;
                    }

                    error = Error.SERVER_COMMUNICATION;
                }
            } catch (Exception e) {
                GeoLog.logInfo(e.getMessage());
                error = Error.SERVER_COMMUNICATION;
                if (e instanceof SocketTimeoutException) {
                    error_type = com.velvetec.client.ErrorReason.SERVER_NOT_RESPONDING;
                } else if (e instanceof SSLHandshakeException) {
                    error_type = com.velvetec.client.ErrorReason.INVALID_CERT;
                }

                errorMsg = e.getMessage();
            }
        } else {
            error = Error.SERVER_COMMUNICATION;
            error_type = com.velvetec.client.ErrorReason.CANNOT_ESTABLISH_CONNECTION;
            errorMsg = Error.SERVER_COMMUNICATION.getMessage();
            GeoLog.logError("An exception occurred while creating HttpUrlConnection.");
        }

        try {
            // The parser is called even on failure, with a null stream. Without a parser the
            // result is the body as a string, or null when no body was read.
            if (null != parser) {
                result = parser.parse(is, error, errorMsg, error_type);

            } else if (null != is) {
                result = DeviceInfo.streamToString(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs after the parser returns, so a parser must finish reading before it
            // returns.
            try {
                if (null != is) {
                    is.close();
                }

                if (null != conn) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * With a Context and no active network, returns the string from connectionErrorJson without
     * opening a connection. Otherwise returns handleResponse's result.
     */
    public Object send(String url, Map<String, String> headers, String params, String method, RequestConfig requestConfig, ResponseParser parser) {
        if (null != context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return connectionErrorJson();
            }
        }

        HttpURLConnection conn = openConnection(url, headers, params, method, requestConfig);
        return handleResponse(conn, parser);
    }

    /**
     * Posts {"signedAttestation": value} as JSON with no parser and one timeout used for both
     * connect and read. The result is the response text, or null.
     */
    public Object sendAttestation(String url, String signedAttestation, int timeout) {
        Map reqHeaders = new HashMap();
        reqHeaders.put("Content-Type", "application/json");
        Object body = new JSONObject();

        try {
            ((JSONObject) body).put("signedAttestation", signedAttestation);
        } catch (JSONException ignored) {
            ;
        }

        RequestConfig requestConfig = (new RequestConfig()).setConnectTimeout(timeout).setReadTimeout(timeout);
        return this.send(url, reqHeaders, ((JSONObject) body).toString(), "POST", requestConfig, (ResponseParser) null);
    }

    /**
     * The map holding device_model is passed third, after an empty map, as a GET with no parser.
     */
    public void sendDeviceModel(String gravityBaseUrl, String deviceModel, int timeout) {
        Map header = new HashMap();
        Map parameters = new HashMap();
        header.put("device_model", deviceModel);
        RequestConfig requestConfig = (new RequestConfig()).setConnectTimeout(timeout).setReadTimeout(timeout);
        this.execute(gravityBaseUrl, parameters, header, "GET", requestConfig, (ResponseParser) null);
    }


    /**
     * setChanged must come first, or notifyObservers delivers nothing. deleteObservers then
     * detaches every observer, so this client notifies no one afterwards. With a network, or
     * without a Context, the call falls through to HttpRequest.execute.
     */
    @Override
    public void execute(String url, Map<String, String> headers, String params, String method, RequestConfig requestConfig, ResponseParser parser) {
        if (null != context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                this.setChanged();
                String errorJson = connectionErrorJson();
                this.notifyObservers(errorJson);
                this.deleteObservers();
                return;
            }
        }

        super.execute(url, headers, params, method, requestConfig, parser);
    }

    /**
     * Builds {"code": NETWORK_CONNECTION's code} with JSONStringer, then re-serialises it through
     * JSONObject. Returns null if either step throws.
     */
    private String connectionErrorJson() {
        try {
            return (new JSONObject(
                    (new JSONStringer())
                            .object()
                            .key("code")
                            .value(Error.NETWORK_CONNECTION.getCode())
                            .endObject()
                            .toString()
            )).toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts a JSON report with a fixed 30 second timeout and returns send's result.
     * "ERROR_MSG_N_A", "RETRY_N_A" and null hosts become "NA". A null log throws
     * NullPointerException out of this method.
     */
    public Object sendErrorReport(String gravityUrl, String UUID, String username,
                                  String webKey, String solution, String createdDate,
                                  String configuration_host, String engine_host,
                                  String error_code, String server_error_code,
                                  String error_sub_category, String error_msg, String retry,
                                  String seq, String[] log) {
        Map reqHeaders = new HashMap();
        reqHeaders.put("Content-Type", "application/json;charset=UTF-8");
        JSONStringer body = new JSONStringer();

        try {
            body.object();
            body.key("UUID").value(UUID);
            body.key("seq").value(seq);
            body.key("created_date").value(createdDate);
            body.key("error_code").value(error_code);
            body.key("server_error_code").value(server_error_code);
            body.key("error_sub_category").value(error_sub_category);
            String e_msg = "ERROR_MSG_N_A".equals(error_msg)?"NA":error_msg;
            String e_retry = "RETRY_N_A".equals(retry)?"NA":retry;
            body.key("error_msg").value(e_msg);
            body.key("retry").value(e_retry);
            body.key("username").value(username);
            body.key("akey").value(webKey);
            body.key("solution").value(solution);
            body.key("device_id").value(DeviceIdProvider.getDeviceId());
            body.key("engine_host").value(engine_host == null?"NA":engine_host);
            body.key("configuration_host").value(configuration_host == null?"NA":configuration_host);
            body.key("log").array();
            String[] lines = log;
            int lineCount = log.length;

            for(int index = 0; index < lineCount; ++index) {
                String line = lines[index];
                body.value(line);
            }

            body.endArray();
            body.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestConfig requestConfig = (new RequestConfig()).setConnectTimeout(30000).setReadTimeout(30000);
        return this.send(gravityUrl, reqHeaders, body.toString(), "POST", requestConfig, (ResponseParser)null);

    }

    /**
     * Posts the manifest as XML with the caller's parser. If the pinned socket factory cannot be
     * built, the error is logged and the request goes out without it.
     */
    public void sendConfiguration(ResponseParser parser, String baseUrl, int timeout, String manifest) {
        Map reqHeaders = new HashMap();
        reqHeaders.put("Content-Type", "application/xml;charset=UTF-8");
        RequestConfig requestConfig = (new RequestConfig()).setConnectTimeout(timeout).setReadTimeout(timeout);

        try {
            requestConfig.setSocketFactory(new PinnedHttpClient.PinnedSocketFactory());
        } catch (Exception e) {
            GeoLog.logThrowable(e, "Can not set SSLSocketFactory for Configuration Services. Details: {0}", new Object[]{e.getMessage()});
        }

        this.execute(baseUrl, reqHeaders, manifest, "POST", requestConfig, parser);
    }


    /**
     * Posts XML with no parser and one timeout for connect and read; nothing comes back to the
     * caller.
     */
    public void sendXml(String xmlUrl, int timeout, String xml) {
        Map reqHeaders = new HashMap();
        reqHeaders.put("Content-Type", "application/xml;charset=UTF-8");
        RequestConfig requestConfig = (new RequestConfig()).setConnectTimeout(timeout).setReadTimeout(timeout);
        this.execute(xmlUrl, reqHeaders, xml, "POST", requestConfig, (ResponseParser)null);
    }

    /**
     * Builds the same GET as sendDeviceModel: an empty map, then a map whose only entry is
     * device_model.
     */
    public void sendDeviceInfo(String gravityBaseUrl, String deviceModel, int timeout) {
        Map header = new HashMap();
        Map parameters = new HashMap();
        header.put("device_model", deviceModel);
        RequestConfig requestConfig = (new RequestConfig()).setConnectTimeout(timeout).setReadTimeout(timeout);
        this.execute(gravityBaseUrl, parameters, header, "GET", requestConfig, (ResponseParser)null);
    }
}

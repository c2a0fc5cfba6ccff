/*
 * Sends one POST to a configured endpoint, over plain HTTP or over TLS pinned to a static
 * certificate list, and reports the outcome to an Android Handler. sendRequest resets the error
 * state and builds the request config. For secure calls it installs PinnedSocketFactory, whose
 * trust manager accepts a chain only when one of its certificates is, or is signed by, a pinned
 * certificate. handleResponse reads the status, optionally decrypts the body, parses it into a map
 * and records the codes on the client, and an Observer posts a Message carrying a map and those
 * codes. scheduleRequest defers one send on its own Timer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.velvetec.log.GeoLog;

public class PinnedHttpClient {
    /**
     * Default endpoint, used by sendRequest unless setUrl replaces it; it is read at each send, so
     * a change applies to the next request.
     */
    public String url = "http://engine2.velvetec.com/engine/engine.php";
    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final LocationReport locationReport = new LocationReport();
    /**
     * errorCode and errorId start at the NONE values and are reset to them at the start of every
     * sendRequest, then overwritten by whichever failure path runs.
     */
    public int errorCode = com.velvetec.client.Error.NONE.getCode();
    public int errorId = com.velvetec.client.ErrorReason.NONE.getId();
    /**
     * Last HTTP status seen; stays 0 until a connection returns a status, and sendRequest does not
     * reset it between requests.
     */
    public int responseCode = 0;
    public Handler handler;
    public boolean secure;
    /**
     * Applied to both the connect and the read timeout of each request, in milliseconds.
     */
    public int timeoutMillis = 60 * 1000; // A minute
    /**
     * When non-null, successful response bodies are treated as Base64 text and decrypted before
     * parsing; when null they are parsed as received.
     */
    public EngineCipher engineCipher = null;
    /**
     * Holds the timer of the most recent scheduleRequest call; earlier timers keep running until
     * their own task fires.
     */
    public Timer timer = null;

    /**
     * Static, so one pin list is shared by every client and every PinnedSocketFactory; it has to
     * be set before a secure request, and an empty list makes every server chain fail.
     */
    public static List<X509Certificate> trustedCertificates;

    public PinnedHttpClient(Handler handler, EngineCipher engineCipher) {
        this.engineCipher = engineCipher;
        setHandler(handler);
    }

    public static class PinnedSocketFactory extends HttpRequest.SocketFactoryBase {
        /**
         * Created in the field initializer, which runs before the constructor body calls init;
         * getInstance's NoSuchAlgorithmException is why the constructor declares it.
         */
        public final SSLContext sslContext = SSLContext.getInstance("TLS");

        public PinnedSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            // Null key managers and SecureRandom leave those to the provider defaults; only the
            // trust decision is customised here.
            sslContext.init(null,
                    new TrustManager[]{new X509TrustManager() {
                        // Reason from the most recent failed check; checkServerTrusted throws it
                        // as the CertificateException message, so it describes the last
                        // certificate pair tried.
                        public String failureReason;

                        // Passes when chainCertificate is the pinned certificate itself or is
                        // signed by the pinned certificate's key, and in both cases lies within
                        // its validity period.
                        private boolean verifyCertificate(X509Certificate chainCertificate, X509Certificate trustedCertificate) {
                            failureReason = "";

                            if (!chainCertificate.equals(trustedCertificate)) {
                                try {
                                    chainCertificate.verify(trustedCertificate.getPublicKey());
                                } catch (Exception ex) {
                                    failureReason = "Certificate not trusted. Invalid public key";

                                    // On a signature mismatch both public keys and both identities
                                    // are logged, keys Base64-encoded, so the pinned and presented
                                    // certificates can be compared from the log.
                                    final byte[] encoded = Base64.encode(trustedCertificate.getPublicKey().getEncoded(), 0);
                                    com.velvetec.log.GeoLog.logThrowable(ex, "An exception occurred while verifying a SSL-Connection. Invalid public key: {0}", new String(encoded));
                                    GeoLog.logExceptionFormat("--- Certificate for: {0}", trustedCertificate.getSubjectDN().toString());
                                    GeoLog.logExceptionFormat("--- Certificate issued by: {0}", trustedCertificate.getIssuerDN().toString());
                                    GeoLog.logExceptionFormat("--- Certificate SN#: {0}", trustedCertificate.getSerialNumber().toString());
                                    GeoLog.logExceptionFormat("--- Certificate algorithm: {0}", trustedCertificate.getSigAlgName());

                                    final byte[] certificateKey = Base64.encode(chainCertificate.getPublicKey().getEncoded(), 0);
                                    GeoLog.logExceptionFormat("--- Chain certificate public key: {0}", new String(certificateKey));
                                    GeoLog.logExceptionFormat("--- Chain Certificate subject: {0}", chainCertificate.getSubjectDN().toString());
                                    GeoLog.logExceptionFormat("--- Chain Certificate issued by: {0}", chainCertificate.getIssuerDN().toString());
                                    GeoLog.logExceptionFormat("--- Chain Certificate SN#: {0}", chainCertificate.getSerialNumber().toString());
                                    GeoLog.logExceptionFormat("--- Chain Certificate algorithm: {0}", chainCertificate.getSigAlgName());

                                    return false;
                                }
                            }

                            try {
                                chainCertificate.checkValidity();
                                return true;
                            } catch (Exception ex) {
                                failureReason = "Certificate not trusted. It has expired";
                                com.velvetec.log.GeoLog.logThrowable(ex, "Certificate not trusted. Details: {0}", ex.getMessage());
                            }

                            return false;
                        }

                        // Checks the links from chain[0] up to chain[end]: for each j below end,
                        // chain[j]'s issuer must equal chain[j+1]'s subject, and chain[j] must be
                        // signed by chain[j+1] and currently valid. With end 0 nothing is checked
                        // and it returns true; chain[end] itself is covered by verifyCertificate.
                        private boolean isChainLinked(X509Certificate[] chain, int end) {
                            for (int i = 0; i < end; i++) {
                                try {
                                    if (!chain[i].getIssuerX500Principal().equals(chain[i + 1].getSubjectX500Principal())) {
                                        failureReason = "Certificate not trusted. Broken certificate chain";
                                        return false;
                                    }
                                    chain[i].verify(chain[i + 1].getPublicKey());
                                    chain[i].checkValidity();
                                } catch (Exception ex) {
                                    failureReason = "Certificate not trusted. Broken certificate chain";
                                    com.velvetec.log.GeoLog.logThrowable(ex, "Certificate not trusted. Details: {0}", ex.getMessage());
                                    return false;
                                }
                            }

                            return true;
                        }

                        @Override
                        @SuppressLint("TrustAllX509TrustManager")
                        public void checkClientTrusted(X509Certificate[] certificates, String s) {
                        }

                        // Accepts the chain once some pinned certificate P and index i pass both
                        // verifyCertificate(chain[i], P) and isChainLinked(chain, i). Example: for
                        // chain [leaf, intermediate, root] with the intermediate pinned, i = 0
                        // checks that the leaf is signed by the intermediate and valid.
                        // isChainLinked(chain, 0) is trivially true, so the chain is accepted
                        // without looking at the root.
                        @Override
                        public void checkServerTrusted(X509Certificate[] certificationChain, String authType) throws CertificateException {
                            failureReason = "";

                            if ((certificationChain == null) || (certificationChain.length == 0)) {
                                throw new IllegalArgumentException("null or zero-length certificate chain");
                            }
                            if ((authType == null) || (authType.length() == 0)) {
                                throw new IllegalArgumentException("null or zero-length authentication type");
                            }

                            boolean trusted = false;

                            // Pins are tried in list order and, for each pin, chain positions from
                            // the leaf upward, stopping at the first success.
                            for (X509Certificate trustedCertificate : (List<X509Certificate>) PinnedHttpClient.getTrustedCertificates())
                                for (int i = 0; i < certificationChain.length; i++)
                                    if (trusted = (verifyCertificate(certificationChain[i], trustedCertificate) && isChainLinked(certificationChain, i)))
                                        return;

                            if (!trusted)
                                throw new CertificateException(failureReason);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }
                    }}, null);
        }

        /**
         * Forces client mode, enables every protocol the socket supports and runs the handshake at
         * creation, so a trust-manager rejection surfaces as an exception from createSocket; the
         * socket is closed before that exception is rethrown.
         */
        private SSLSocket prepareSocket(SSLSocket socket) throws IOException {
            socket.setUseClientMode(true);
            socket.setEnabledProtocols(socket.getSupportedProtocols());
            try {
                socket.startHandshake();
            } catch (IOException e) {
                socket.close();
                throw e;
            }

            return socket;
        }

        /**
         * Each overload delegates to the pinned context's socket factory and then to
         * prepareSocket, so every socket returned has already completed a handshake checked by the
         * trust manager above.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return prepareSocket((SSLSocket) sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return prepareSocket((SSLSocket) sslContext.getSocketFactory().createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return prepareSocket((SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return prepareSocket((SSLSocket) sslContext.getSocketFactory().createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return prepareSocket((SSLSocket) sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }

    /**
     * These static accessors take the client explicitly and are used by the anonymous Observer and
     * HttpRequest subclass in sendRequest; the setters return the value they store.
     */
    public static LocationReport getLocationReport(PinnedHttpClient client) {
        return client.locationReport;
    }

    public static DeviceInfo getDeviceInfo(PinnedHttpClient client) {
        return client.deviceInfo;
    }

    public static EngineCipher getEngineCipher(PinnedHttpClient client) {
        return client.engineCipher;
    }

    public static int getErrorCode(PinnedHttpClient client) {
        return client.errorCode;
    }

    public static int setErrorCode(PinnedHttpClient client, int value) {
        client.errorCode = value;
        return value;
    }

    public static int getErrorId(PinnedHttpClient client) {
        return client.errorId;
    }

    public static int setErrorId(PinnedHttpClient client, int value) {
        client.errorId = value;
        return value;
    }

    public static int getResponseCode(PinnedHttpClient client) {
        return client.responseCode;
    }

    public static int setResponseCode(PinnedHttpClient client, int value) {
        client.responseCode = value;
        return value;
    }

    public static List getTrustedCertificates() {
        return trustedCertificates;
    }

    /**
     * Instance method that writes the static pin list, so calling it on one client changes the
     * pins for every client.
     */
    public void setTrustedCertificates(List<X509Certificate> value) {
        trustedCertificates = value;
    }

    public void setTimeout(int value) {
        timeoutMillis = value;
    }

    public static Handler getHandler(PinnedHttpClient client) {
        return client.handler;
    }

    private void setHandler(Handler value) {
        handler = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Runs sendRequest once, interval milliseconds from now, on a new Timer thread; the task
     * cancels its own timer in a finally block so the thread ends even if sendRequest throws. A
     * negative interval makes Timer.schedule throw IllegalArgumentException.
     */
    public void scheduleRequest(final String data, final boolean isSecure, final int interval) {
        final Timer requestTimer = new Timer();
        timer = requestTimer;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    sendRequest(data, isSecure);
                } finally {
                    requestTimer.cancel();
                }
            }
        }, interval);
    }

    public void sendRequest(final String data, boolean isSecure) {
        secure = isSecure;
        errorCode = com.velvetec.client.Error.NONE.getCode();
        errorId = com.velvetec.client.ErrorReason.NONE.getId();

        final HashMap<String, String> properties = new HashMap<>();

        // The XML headers are sent only when there is a body; with null data the request goes out
        // without them.
        if (data != null) {
            properties.put("Content-Type", "text/xml;charset=UTF-8");
            properties.put("Accept", "text/xml;charset=UTF-8");
        }

        try {
            HttpRequest.RequestConfig config = new HttpRequest.RequestConfig();
            // With redirects off, a 3xx status read in handleResponse takes the non-200 path and
            // is reported as a communication error.
            config.setFollowRedirects(false);
            config.setRetryCount(0);
            config.setReadTimeout(timeoutMillis);
            config.setConnectTimeout(timeoutMillis);

            // Without secure, no socket factory is set on the config and the pin list plays no
            // part.
            if (secure) {
                config.setSocketFactory(new PinnedSocketFactory());
            }

            (new HttpRequest(new Observer() {
                @Override
                public void update(Observable observable, Object arg) {
                    // arg may be null; it is passed to deviceInfo.loadParams either way and
                    // attached as m.obj only when non-null, so receivers have to handle a null
                    // obj.
                    final HashMap map = (HashMap) arg;

                    Message m = Message.obtain();
                    // Every outcome, success or failure, is posted with what = 100; arg1 and arg2
                    // carry the client's current errorCode and errorId, which stay NONE after a
                    // clean success.
                    m.what = 100;

                    getDeviceInfo(PinnedHttpClient.this).loadParams(map);

                    if (map != null)
                        m.obj = map;

                    m.arg1 = getErrorCode(PinnedHttpClient.this);
                    m.arg2 = getErrorId(PinnedHttpClient.this);

                    final Handler handler = getHandler(PinnedHttpClient.this);

                    if (handler != null)
                        handler.sendMessage(m);
                    else
                        com.velvetec.log.GeoLog.logCritical("The 'update' handler is null");
                }
            }) {
                @Override
                public Object handleResponse(HttpURLConnection con, ResponseParser parser) {
                    if (con != null) {
                        try {
                            HashMap<String, String> results;

                            int code;

                            try {
                                // getResponseCode connects if needed, so connection, handshake and
                                // timeout failures can be thrown here and are classified by type
                                // in the catch below.
                                code = con.getResponseCode();
                                PinnedHttpClient.setResponseCode(PinnedHttpClient.this, code);

                                if (PinnedHttpClient.getResponseCode(PinnedHttpClient.this) == 200) {
                                    final InputStream responseStream = con.getInputStream();

                                    String response = DeviceInfo.streamToString(responseStream);

                                    if (PinnedHttpClient.getEngineCipher(PinnedHttpClient.this) != null) {
                                        try {
                                            // Encrypted bodies are Base64 text without line
                                            // breaks; a decode or decrypt failure sets UNEXPECTED,
                                            // leaves errorId at NONE and returns null, with the
                                            // finally block still disconnecting.
                                            response = new String(PinnedHttpClient.getEngineCipher(PinnedHttpClient.this).decrypt(Base64.decode(response, Base64.NO_WRAP)));
                                        } catch (Exception e) {
                                            PinnedHttpClient.setErrorCode(PinnedHttpClient.this, com.velvetec.client.Error.UNEXPECTED.getCode());
                                            com.velvetec.log.GeoLog.logThrowable(e, "An exception occurred while decrypting response. Error: {0}. Details: {1}",
                                                    PinnedHttpClient.getErrorCode(PinnedHttpClient.this), e.getMessage());

                                            return null;
                                        }

                                        results = PinnedHttpClient.getLocationReport(PinnedHttpClient.this).parseServerResponse(new ByteArrayInputStream(response.getBytes()));
                                    } else
                                        results = PinnedHttpClient.getLocationReport(PinnedHttpClient.this).parseServerResponse(new ByteArrayInputStream(response.getBytes()));

                                    // A missing or non-numeric error_code makes parseInt throw
                                    // NumberFormatException, which the catch below reports as a
                                    // communication error with a null result.
                                    code = Integer.parseInt(results.get("error_code"));
                                    // Every parsed map is tagged send_data; the tag changes to
                                    // new_keys only when error_code is 1 and error_message is
                                    // no_client.
                                    results.put("request_type", "send_data");

                                    //This is in an old flow only
                                    if ((code == 1) && ("no_client".equals(results.get("error_message")))) {
                                        com.velvetec.log.GeoLog.logWarning("The GetKeysRequest is not supported. It is an old flow.");
                                        results.put("request_type", "new_keys");
                                    }

                                    return results;
                                }
                                else {
                                    // Any non-200 status sets a communication error; only 404 adds
                                    // a reason, other statuses keep errorId at NONE, and the
                                    // method ends by returning null.
                                    PinnedHttpClient.setErrorCode(PinnedHttpClient.this, com.velvetec.client.Error.SERVER_COMMUNICATION.getCode());

                                    if (PinnedHttpClient.getResponseCode(PinnedHttpClient.this) == 404)
                                        PinnedHttpClient.setErrorId(PinnedHttpClient.this, com.velvetec.client.ErrorReason.INVALID_URL.getId());

                                    com.velvetec.log.GeoLog.logInfoFormat("Unexpected HttpStatus code: response_code={0}, response_message={1}", PinnedHttpClient.getResponseCode(PinnedHttpClient.this), con.getResponseMessage());
                                }
                            } catch (Exception e) {
                                // Exceptions from the exchange, the read or the parse all give a
                                // communication error; handshake failures get the
                                // invalid-certificate reason, timeouts the not-responding reason,
                                // and anything else leaves errorId at NONE.
                                PinnedHttpClient.setErrorCode(PinnedHttpClient.this, com.velvetec.client.Error.SERVER_COMMUNICATION.getCode());

                                if (e instanceof SSLHandshakeException)
                                    PinnedHttpClient.setErrorId(PinnedHttpClient.this, com.velvetec.client.ErrorReason.INVALID_CERT.getId());
                                else if (e instanceof SocketTimeoutException)
                                    PinnedHttpClient.setErrorId(PinnedHttpClient.this, com.velvetec.client.ErrorReason.SERVER_NOT_RESPONDING.getId());

                                com.velvetec.log.GeoLog.logThrowable(e, "An exception occurred while getting response. Details: {0}", e.getMessage());
                            } finally {
                                try {
                                    // Disconnect runs on every path, including the early returns
                                    // after a decrypt failure and after a successful parse.
                                    con.disconnect();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // A null connection is reported as a communication error with the
                        // cannot-establish reason, without throwing.
                        PinnedHttpClient.setErrorCode(PinnedHttpClient.this, com.velvetec.client.Error.SERVER_COMMUNICATION.getCode());
                        PinnedHttpClient.setErrorId(PinnedHttpClient.this, com.velvetec.client.ErrorReason.CANNOT_ESTABLISH_CONNECTION.getId());

                        com.velvetec.log.GeoLog.logException("An exception occurred while creating HttpUrlConnection.");
                    }

                    return null;
                }
            }).execute(url, properties, data, "POST", config, null);
        } catch (Exception e) {
            // Failures outside handleResponse, such as building the socket factory or running the
            // request, set only errorCode; errorId keeps the NONE value set at the start, and
            // nothing is posted from here.
            errorCode = com.velvetec.client.Error.SERVER_COMMUNICATION.getCode();

            com.velvetec.log.GeoLog.logThrowable(e, "An exception occurred while sending a request to GeoEngine. Details: {0}", e.getMessage());
        }
    }

    public static boolean isNetworkConnected() {
        try {
            // Any failure, including a null active network when nothing is connected, is caught
            // and reported as not connected.
            final ConnectivityManager connManager = (ConnectivityManager) AppContext.getSystemService("connectivity");
            NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

            return activeNetwork.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }
}

// Stand-in for the geolocation SDK's HTTP request (not served): sends one request on its own thread,
// hands the connection to handleResponse and gives the observer what that returns.
package unnamed;

import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequest extends Observable {

    public static class RequestConfig {
        int connectTimeout;
        int readTimeout;
        boolean followRedirects = true;
        int retryCount;
        SSLSocketFactory socketFactory;

        public RequestConfig setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RequestConfig setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public RequestConfig setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public RequestConfig setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public RequestConfig setSocketFactory(SSLSocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }
    }

    public abstract static class SocketFactoryBase extends SSLSocketFactory {
    }

    public HttpRequest(Observer observer) {
        addObserver(observer);
    }

    public boolean isErrorResponse(int responseCode) {
        return responseCode < 200 || responseCode >= 300;
    }

    // Null when the connection cannot be opened or the body cannot be sent.
    public HttpURLConnection openConnection(String url, Map<String, String> headers, String params, String method, RequestConfig config) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setInstanceFollowRedirects(config.followRedirects);
            conn.setRequestMethod(method);
            if (config.socketFactory != null && conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(config.socketFactory);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (params != null && !"GET".equals(method)) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            return conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object handleResponse(HttpURLConnection conn, ResponseParser parser) {
        return null;
    }

    // A request whose parameters go in the URL's query.
    public void execute(String url, Map<String, String> parameters, Map<String, String> headers, String method, RequestConfig config, ResponseParser parser) {
        StringBuilder query = new StringBuilder(url);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            query.append(query.indexOf("?") < 0 ? "?" : "&").append(Uri.encode(parameter.getKey())).append("=").append(Uri.encode(parameter.getValue()));
        }
        execute(query.toString(), headers, (String) null, method, config, parser);
    }

    public void execute(final String url, final Map<String, String> headers, final String params, final String method, final RequestConfig config, final ResponseParser parser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                for (int attempt = 0; attempt <= config.retryCount && result == null; attempt++) {
                    result = handleResponse(openConnection(url, headers, params, method, config), parser);
                }
                setChanged();
                notifyObservers(result);
            }
        }).start();
    }
}

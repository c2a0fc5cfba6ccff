/*
 * HEAD request built on the HttpClient request base: each constructor optionally sets the target
 * URI, and getMethod always reports HEAD, so HttpClient sends no body and reads none back.
 */
package unnamed;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import java.net.URI;

/**
 * HTTP HEAD request.
 */
@t64
public class HeadRequest extends HttpRequestBase {

    public final static String METHOD = "HEAD";

    public HeadRequest() {
        super();
    }

    public HeadRequest(URI uri) {
        super();
        setURI(uri);
    }

    /**
     * @throws IllegalArgumentException if the uri is invalid.
     */
    public HeadRequest(String uri) {
        super();
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return METHOD;
    }
}

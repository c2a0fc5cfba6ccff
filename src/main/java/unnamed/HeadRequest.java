package unnamed;

import java.net.URI;

/**
 * HTTP HEAD request.
 */
@t64
public class HeadRequest extends d94 {

    public final static String METHOD = "HEAD";

    public HeadRequest() {
        super();
    }

    public HeadRequest(URI uri) {
        super();
        a(uri);
    }

    /**
     * @throws IllegalArgumentException if the uri is invalid.
     */
    public HeadRequest(String uri) {
        super();
        // URI.create throws IllegalArgumentException for a malformed string.
        a(URI.create(uri));
    }

    @Override
    public String getMethod() {
        // Same verb whichever constructor was used.
        return METHOD;
    }
}

package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Abstract factory of {@link ra1} requests and {@link za1} connections.
 */
public abstract class HttpConnectionFactory {

    public static final Logger LOGGER = Logger.getLogger(HttpConnectionFactory.class.getName());

    /**
     * @return a new {@link ra1} for this factory and the provided {@code callback}
     */
    public final ra1 newRequest(ua1 callback) {
        return new ra1(this, callback);
    }

    /**
     * @return whether the provided {@code requestMethod} is one of the following:
     * <pre>
     *     DELETE
     *     GET
     *     POST
     *     PUT
     * </pre>
     */
    public boolean isAllowedMethod(String requestMethod) {
        // The match is exact and case-sensitive, so "get" is rejected; a null method throws.
        return Arrays.binarySearch(ALLOWED_METHODS, requestMethod) >= 0;
    }

    public static final String[] ALLOWED_METHODS = new String[]{
            "DELETE",
            "GET",
            "POST",
            "PUT"
    };

    // sorted for the binary search in isAllowedMethod
    static {
        // Runs after the array initializer above, because static initializers run in textual
        // order.
        Arrays.sort(ALLOWED_METHODS);
    }

    /**
     * Creates a {@link za1} instance for the given url and request method.
     *
     * @throws IOException
     */
    public abstract za1 openConnection(String url, String requestMethod) throws IOException;
}

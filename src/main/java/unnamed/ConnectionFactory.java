package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Factory for connection objects.
 */
public interface ConnectionFactory {
    /**
     * Returns an HTTP connection for the given URL.
     */
    HttpURLConnection open(URL url) throws IOException;
}

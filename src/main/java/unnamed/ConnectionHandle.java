/*
 * Declares connect and disconnect operations, each of which may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ConnectionHandle {
    void disconnect() throws IOException;

    void connect() throws IOException;
}

package unnamed;

import com.bumptech.glide.load.model.LazyHeaders;
import java.util.Collections;
import java.util.Map;

/**
 * DEFAULT is built once, when the interface is initialized.
 */
public interface HeadersProvider {

    /**
     * An empty set of headers.
     */
    @Deprecated
    HeadersProvider EMPTY = new HeadersProvider() {
        @Override
        public Map<String, String> getHeaders() {
            // Returns an empty map that cannot be modified.
            return Collections.emptyMap();
        }
    };

    /** The default set of headers. */
    HeadersProvider DEFAULT = new LazyHeaders.Builder().build()::getHeaders;

    /**
     * Returns a map of headers.
     */
    Map<String, String> getHeaders();
}

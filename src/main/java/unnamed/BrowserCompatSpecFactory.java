package unnamed;

import java.util.Collection;

/**
 * Cookie management functions for cookie specs that are compatible with
 * prevalent web browser implementations.
 *
 */
@ImmutableObject
public class BrowserCompatSpecFactory implements SpecFactory, SpecProvider {

    /**
     * May be null, as the no-argument constructor passes.
     */
    public final String[] datePatterns;

    public final boolean singleCookieHeader;

    public BrowserCompatSpecFactory(final String[] datePatterns, final boolean singleHeader) {
        this.datePatterns = datePatterns;
        this.singleCookieHeader = singleHeader;
    }

    public BrowserCompatSpecFactory() {
        this(null, false);
    }

    @Override
    public CookieRules createForContext(ExecutionContext context) {
        return new LegacyBrowserCookieSpec(this.datePatterns, this.singleCookieHeader);
    }

    @Override
    public CookieRules createFromParams(ProtocolParams params) {
        if (params != null) {
            // A value under this key that is not a Collection throws ClassCastException.
            final Collection<?> patterns = (Collection<?>) params.get("http.protocol.cookie-datepatterns");
            // A missing key gives null patterns, and a non-String element throws
            // ArrayStoreException.
            final String[] patternarray = patterns != null ? patterns.toArray(new String[patterns.size()]) : null;
            // Defaults to multiple cookie headers when the parameter is absent.
            final boolean singleHeader = params.getBoolean("http.protocol.single-cookie-header", false);
            return new LegacyBrowserCookieSpec(patternarray, singleHeader);
        } else {
            // Null params ignore this factory's own fields and use the spec's no-argument
            // constructor.
            return new LegacyBrowserCookieSpec();
        }
    }

}

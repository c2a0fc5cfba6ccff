/*
 * Builds BestMatchSpec cookie specs through two routes. The create route ignores its context and
 * uses the date patterns and single-header flag fixed when this factory was constructed. The
 * newInstance route reads both settings from the given HttpParams on every call, and returns a
 * default spec when params is null.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecFactory;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.impl.cookie.BestMatchSpec;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import java.util.Collection;

/**
 * Cookie management functions for cookie specs that are compatible with
 * prevalent web browser implementations.
 *
 */
@ImmutableClass
public class BrowserCompatSpecFactory implements CookieSpecFactory, CookieSpecProvider {

    /**
     * Date formats passed to every spec that create builds; the no-argument constructor leaves
     * this null.
     */
    public final String[] datePatterns;

    public final boolean singleCookieHeader;

    public BrowserCompatSpecFactory(final String[] datePatterns, final boolean singleHeader) {
        this.datePatterns = datePatterns;
        this.singleCookieHeader = singleHeader;
    }

    /**
     * Defaults are no custom date patterns (null) and single-header mode off.
     */
    public BrowserCompatSpecFactory() {
        this(null, false);
    }

    @Override
    public CookieSpec create(HttpContext context) {
        return new BestMatchSpec(this.datePatterns, this.singleCookieHeader);
    }

    @Override
    public CookieSpec newInstance(HttpParams params) {
        if (params != null) {
            // The parameter is read as an untyped collection, so each element must be a String or
            // the toArray copy below fails; a missing entry yields a null array rather than an
            // empty one.
            final Collection<?> patterns = (Collection<?>) params.getParameter("http.protocol.cookie-datepatterns");
            final String[] patternarray = patterns != null ? patterns.toArray(new String[patterns.size()]) : null;
            // A missing flag defaults to false, the same as the no-argument constructor.
            final boolean singleHeader = params.getBooleanParameter("http.protocol.single-cookie-header", false);
            return new BestMatchSpec(patternarray, singleHeader);
        } else {
            return new BestMatchSpec();
        }
    }

}

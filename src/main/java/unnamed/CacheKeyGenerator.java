/*
 * Builds string keys for HTTP cache entries. generateKey makes the request target absolute,
 * prefixing the host for relative forms, and canonicalizeUri reduces it to scheme, host, explicit
 * port, path and query. For entries with variants, generateVariantKey puts a brace-wrapped prefix
 * from varyKey in front of that key, built from the entry's Vary header names and the request's
 * values for them, merged by joinHeaderValues.
 */
package unnamed;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.client.utils.URIUtils;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.client.cache.HttpCacheEntry;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

@ImmutableClass
public class CacheKeyGenerator {

    public static final URI BASE_URI = URI.create("http://example.com/");

    /**
     * Generates a key identifying an HttpCacheEntry from the target host and
     * the URI of the request made against it.
     *
     * @param host    Host being accessed
     * @param request Request to negotiate
     * @return opaque {@link String} key
     */
    public String generateKey(HttpHost host, HttpRequest request) {
        // A target of "*" or one starting with "/" carries no host, so the host's text is
        // prepended before canonicalising; absolute-form targets are used as they stand.
        if (isRelativeRequest(request)) {
            return canonicalizeUri(String.format("%s%s",
                    host.toString(), request.getRequestLine().getUri()));

        }
        return canonicalizeUri(request.getRequestLine().getUri());
    }

    public String canonicalizeUri(String uri) {
        String output = uri;
        // Either caught failure leaves output as the original string, so a malformed URI becomes
        // its own key instead of throwing.
        try {
            URI normalized = URIUtils.resolve(BASE_URI, uri);
            URL url = new URL(normalized.toASCIIString());

            String protocol = url.getProtocol();
            String host = url.getHost();
            // A missing port (-1) becomes 80 for http and 443 for https, so a URL without a port
            // and the same URL with its default port map to one key; other schemes keep -1.
            int port = defaultPort(url.getPort(), protocol);
            String file = url.getPath();
            String query = url.getQuery();

            if (query != null) {
                file = file + "?" + query;
            }

            // Only scheme, host, port, path and query are rebuilt, so any fragment or user info is
            // left out of the key.
            output = new URL(protocol, host, port, file).toString();
        } catch (final IllegalArgumentException impossible) {
            // the input is returned unchanged
        } catch (final MalformedURLException barelyPossible) {
            // the input is returned unchanged
        }
        return output;
    }

    private int defaultPort(int port, String protocol) {
        if (port == -1 && "http".equalsIgnoreCase(protocol)) {
            return 80;
        }
        if (port == -1 && "https".equalsIgnoreCase(protocol)) {
            return 443;
        }
        return port;
    }

    private boolean isRelativeRequest(HttpRequest request) {
        String requestUri = request.getRequestLine().getUri();
        return "*".equals(requestUri) || requestUri.startsWith("/");
    }

    /**
     * Trims each value and joins them with a comma and space, e.g. [" gzip ", "br"] gives "gzip,
     * br"; a null or empty array gives an empty string.
     */
    public String joinHeaderValues(Header[] hdrs) {
        if (hdrs == null) {
            return "";
        }
        StringBuilder out = new StringBuilder("");
        boolean first = true;
        for (Header h : hdrs) {
            if (!first) {
                out.append(", ");
            }
            first = false;
            out.append(h.getValue().trim());
        }
        return out.toString();
    }

    public String generateVariantKey(HttpHost host, HttpRequest req, HttpCacheEntry entry) {
        if (!entry.hasVariants()) {
            return generateKey(host, req);
        }
        return varyKey(req, entry) + generateKey(host, req);
    }

    public String varyKey(HttpRequest req, HttpCacheEntry entry) {
        ArrayList<String> variantHeaderNames = new ArrayList<String>();
        for (Header varyHdr : entry.getHeaders("Vary")) {
            for (HeaderElement elt : varyHdr.getElements()) {
                variantHeaderNames.add(elt.getName());
            }
        }
        // Sorting makes the key independent of the order in which Vary lists names; a name listed
        // twice appears twice.
        Collections.sort(variantHeaderNames);
        try {
            StringBuilder buf = new StringBuilder("{");
            boolean first = true;
            for (String headerName : variantHeaderNames) {
                if (!first) {
                    buf.append("&");
                }
                // Names and joined values are URL-encoded so '&', '=' or braces inside them cannot
                // be confused with the separators; e.g. Vary: Accept-Encoding with request value
                // gzip yields {Accept-Encoding=gzip}.
                buf.append(URLEncoder.encode(headerName, Consts.UTF_8.name()));
                buf.append("=");
                buf.append(URLEncoder.encode(joinHeaderValues(req.getHeaders(headerName)), Consts.UTF_8.name()));
                first = false;
            }
            buf.append("}");
            return buf.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("couldn't encode to UTF-8", uee);
        }
    }

}

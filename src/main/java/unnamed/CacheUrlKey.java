/*
 * Identifies a remote resource by its URL text plus its headers, for in-memory lookup through
 * equals and hashCode and for disk caching through updateDiskCacheKey. The constructors set
 * exactly one of urlObject and stringUrl, and getStringUrl picks whichever is present, so a URL
 * object and a string with the same text compare equal. The escaped form and the URL built from it
 * are computed on first request and then reused.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.util.Preconditions;
import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Cache key built from a URL, given as a URL or as a string, together with its headers.
 */
public class CacheUrlKey implements Key2 {
    /**
     * Characters that Uri.encode leaves unescaped on top of letters and digits; '%' is included so
     * sequences that are already escaped stay as they are.
     */
    public static final String DEFAULT_SAFE_CHARS = "@#&=*+-_.,:!?()/~'%;$";

    @Nullable
    public final URL urlObject;
    @Nullable
    public final String stringUrl;

    public final HeadersProvider headers;

    /**
     * Zero means not yet computed, so a key whose real hash is zero recomputes it on every call.
     */
    public int hashCode;

    @Nullable
    public volatile byte[] cacheKeyBytes;

    @Nullable
    public String encodedUrl;

    @Nullable
    public URL url;

    public CacheUrlKey(URL url) {
        this(url, HeadersProvider.DEFAULT);
    }

    public CacheUrlKey(String url) {
        this(url, HeadersProvider.DEFAULT);
    }

    public CacheUrlKey(URL url, HeadersProvider headers) {
        this.urlObject = Preconditions.checkNotNull(url);
        this.stringUrl = null;
        this.headers = Preconditions.checkNotNull(headers);
    }

    public CacheUrlKey(String url, HeadersProvider headers) {
        this.urlObject = null;
        this.stringUrl = Preconditions.checkNotNull(url);
        this.headers = Preconditions.checkNotNull(headers);
    }

    public String getStringUrl() {
        return stringUrl != null ? stringUrl : Preconditions.checkNotNull(urlObject).toString();
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    public String getSafeUrl() {
        return encodeUrl();
    }

    public URL getUrl() throws MalformedURLException {
        return buildUrl();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheUrlKey) {
            CacheUrlKey other = (CacheUrlKey) o;
            return getStringUrl().equals(other.getStringUrl())
                    && headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = getStringUrl().hashCode();
            hashCode = 31 * hashCode + headers.hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return getStringUrl();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key uses the unescaped URL text only; the headers do not affect it.
        messageDigest.update(getCacheKeyBytes());
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getStringUrl().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    private String encodeUrl() {
        if (TextUtils.isEmpty(encodedUrl)) {
            String unsafeStringUrl = stringUrl;
            if (TextUtils.isEmpty(unsafeStringUrl)) {
                unsafeStringUrl = Preconditions.checkNotNull(urlObject).toString();
            }
            // For example, a space in the path becomes %20, while '/', ':' and '?' are kept.
            encodedUrl = Uri.encode(unsafeStringUrl, DEFAULT_SAFE_CHARS);
        }

        return encodedUrl;
    }

    private URL buildUrl() throws MalformedURLException {
        if (url == null) {
            // Built from the escaped text; a malformed result throws MalformedURLException and
            // leaves url null, so the next call tries again.
            url = new URL(encodeUrl());
        }

        return url;
    }
}

package unnamed;

import cz.msebera.android.httpclient.auth.ChallengeState;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;
import cz.msebera.android.httpclient.util.CharArrayBuffer;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@t64
public abstract class ChallengeAuthScheme extends vf4 {
    public final Charset charset;
    public final Map<String, String> parameters;

    public ChallengeAuthScheme(Charset charset) {
        this.parameters = new HashMap();
        // A null charset falls back to p54.f.
        this.charset = charset != null ? charset : p54.f;
    }

    public ChallengeAuthScheme() {
        this(p54.f);
    }

    @Deprecated
    public ChallengeAuthScheme(ChallengeState challengeState) {
        super(challengeState);
        this.parameters = new HashMap();
        // The deprecated constructor always uses p54.f.
        this.charset = p54.f;
    }

    @Override
    public String a(String str) {
        if (str == null) {
            return null;
        }
        // Locale.ENGLISH keeps lower-casing independent of the device locale, so names such as
        // "REALM" still match the stored keys.
        return this.parameters.get(str.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String a() {
        return a("realm");
    }

    /**
     * Parses the challenge parameters starting at {@code pos}; parameter names are stored lower-cased.
     */
    @Override
    public void a(CharArrayBuffer charArrayBuffer, int pos, int len) throws MalformedChallengeException {
        s54[] elements = gp4.b.a(charArrayBuffer, new sp4(pos, charArrayBuffer.length()));
        if (elements.length == 0) {
            throw new MalformedChallengeException("Authentication challenge is empty");
        }
        // Cleared only after the empty check, so a rejected empty challenge keeps the earlier
        // parameters. A repeated name keeps its last value.
        this.parameters.clear();
        for (s54 headerElement : elements) {
            this.parameters.put(headerElement.getName().toLowerCase(Locale.ENGLISH), headerElement.getValue());
        }
    }

    public Charset getCharset() {
        return this.charset;
    }

    public String getCredentialCharset(e64 httpRequest) {
        String str = (String) httpRequest.n().a("http.auth.credential-charset");
        // A request parameter overrides the scheme charset.
        return str == null ? getCharset().name() : str;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }
}

/*
 * Base for HTTP authentication schemes whose settings arrive as name=value parameters in a
 * challenge header. parseChallenge fills the shared parameters map, and getParameter and getRealm
 * read it back by lower-cased name, so a challenge must be parsed before those lookups return
 * anything. The charset chosen at construction is only a fallback: getCredentialCharset prefers a
 * charset set in the request's params.
 */
package unnamed;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.impl.auth.AuthSchemeBase;
import cz.msebera.android.httpclient.message.BasicHeaderValueParser;
import cz.msebera.android.httpclient.message.ParserCursor;
import cz.msebera.android.httpclient.auth.ChallengeState;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;
import cz.msebera.android.httpclient.util.CharArrayBuffer;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@t64
public abstract class ChallengeAuthScheme extends AuthSchemeBase {
    public final Charset charset;
    /**
     * Holds the latest parsed challenge; getParameters returns this live map, not a copy.
     */
    public final Map<String, String> parameters;

    public ChallengeAuthScheme(Charset charset) {
        this.parameters = new HashMap();
        // A null charset falls back to Consts.ASCII.
        this.charset = charset != null ? charset : Consts.ASCII;
    }

    public ChallengeAuthScheme() {
        this(Consts.ASCII);
    }

    @Deprecated
    public ChallengeAuthScheme(ChallengeState challengeState) {
        super(challengeState);
        this.parameters = new HashMap();
        // The deprecated constructor always uses Consts.ASCII.
        this.charset = Consts.ASCII;
    }

    @Override
    public String getParameter(String str) {
        if (str == null) {
            return null;
        }
        // Lower-casing with Locale.ENGLISH matches how keys are stored, so "Realm" finds "realm"
        // whatever the default locale is.
        return this.parameters.get(str.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String getRealm() {
        return getParameter("realm");
    }

    /**
     * Parses the challenge parameters starting at {@code pos}; parameter names are stored lower-cased.
     */
    @Override
    public void parseChallenge(CharArrayBuffer charArrayBuffer, int pos, int len) throws MalformedChallengeException {
        HeaderElement[] elements = BasicHeaderValueParser.INSTANCE.parseElements(charArrayBuffer, new ParserCursor(pos, charArrayBuffer.length()));
        // Checked before clear(), so an empty challenge throws and leaves the previous parameters
        // untouched.
        if (elements.length == 0) {
            throw new MalformedChallengeException("Authentication challenge is empty");
        }
        this.parameters.clear();
        for (HeaderElement headerElement : elements) {
            // For realm="a", nonce="b" the map becomes {realm=a, nonce=b}; a repeated name keeps
            // its last value.
            this.parameters.put(headerElement.getName().toLowerCase(Locale.ENGLISH), headerElement.getValue());
        }
    }

    public Charset getCharset() {
        return this.charset;
    }

    public String getCredentialCharset(HttpRequest httpRequest) {
        String str = (String) httpRequest.getParams().getParameter("http.auth.credential-charset");
        // Uses the request's http.auth.credential-charset setting when present, otherwise the name
        // of this scheme's charset.
        return str == null ? getCharset().name() : str;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }
}

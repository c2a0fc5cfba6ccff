package unnamed;

import cz.msebera.android.httpclient.conn.ssl.AbstractVerifier;

/**
 * Hostname verifier that accepts every host name.
 */
@ImmutableClass
public class AllowAllVerifier extends AbstractVerifier {
	

    @Override
    public final void verify(String host, String[] cns,
            String[] subjectAlts) {
        // Allow everything - so never blowup.
    }

    @Override
    public final String toString() { return "ALLOW_ALL"; }

}

/*
 * Handles the server's reply to a session upload started by SessionSendTask. A reply that parses
 * as success clears the sending flag; a failed reply or a transport error puts the unsent sessions
 * back into the session file, where a later flush reads them again.
 */
package unnamed;

import cz.msebera.android.httpclient.Header;

import java.util.TreeMap;

public class SessionSendCallback extends ResponseHandler {
    public final SessionSendTask outer;

    public SessionSendCallback(SessionSendTask outer, String tag, String logErrorTitle) {
        super(tag, logErrorTitle);
        this.outer =  outer;
    }

    @Override
    public void onResponse(int statusCode, Header[] headers, String response) {
        final boolean isSuccess = PushJsonParser.parseSuccess(response);

        if (!isSuccess) {
            TreeMap sessions = new TreeMap();
            sessions.putAll(outer.sessions);
            // File entries are merged last, so for a start time present in both maps the stored
            // value wins; mode -1 (MODE_NONE) clears the sending flag after the write.
            sessions.putAll(SessionTracker2.loadSessions(outer.reference));

            SessionTracker2.saveSessions(outer.reference, sessions, null, null, -1);
        } else {
            SessionTracker2.sending = false;
        }
    }

    @Override
    public void onError(int statusCode, Header[] headers, String errorTitle, Throwable throwable) {
        TreeMap sessions = new TreeMap();
        sessions.putAll(outer.sessions);
        sessions.putAll(SessionTracker2.loadSessions(outer.reference));

        SessionTracker2.saveSessions(outer.reference, sessions, null, null, -1);
    }
}

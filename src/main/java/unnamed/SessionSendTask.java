/*
 * Posted to the main looper by SessionTracker2.sendSessions; run() hands the sessions to
 * StatisticsSender with a SessionSendCallback that can restore them on failure.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class SessionSendTask implements Runnable {
    public final WeakReference reference;
    public final Map sessions;

    public SessionSendTask(WeakReference reference, Map sessions) {
        this.reference = reference;
        this.sessions = sessions;
    }

    @Override
    public void run() {
        // The context may already have been collected, in which case null is passed.
        StatisticsSender.getInstance().sendSessions(
                (Context) reference.get(),
                sessions,
                new SessionSendCallback(this, SessionTracker2.getTag(), "Failed to send statistics: ")
        );
    }
}

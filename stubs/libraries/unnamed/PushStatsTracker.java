// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the push SDK's click counter (the push SDK is not served): it counts the button
 * clicks of each message.
 */
public final class PushStatsTracker {
    private final SharedPreferences prefs;

    private PushStatsTracker(Context context) {
        prefs = context.getSharedPreferences("push_stats", Context.MODE_PRIVATE);
    }

    public static PushStatsTracker getInstance(Context context) {
        return new PushStatsTracker(context.getApplicationContext());
    }

    public void record(Integer messageId) {
        String key = "clicks_" + messageId;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push SDK's app state tracker (the push SDK is not served): from the activity
 * lifecycle it tells its listeners when the app starts (first activity created), comes to the
 * foreground (first activity started), goes to the background (last activity stopped) and stops
 * (last activity destroyed).
 */
public final class AppStateTracker {
    private static final AppStateTracker INSTANCE = new AppStateTracker();

    public interface Listener {
        void handleApplicationStart(Activity activity);

        void handleApplicationForeground(Activity activity);

        void handleApplicationBackground(Activity activity);

        void handleApplicationStop(Activity activity);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private int created;
    private int started;

    public static AppStateTracker getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void onActivityCreated(Activity activity) {
        if (created++ == 0) for (Listener listener : new ArrayList<>(listeners)) listener.handleApplicationStart(activity);
    }

    public void onActivityStarted(Activity activity) {
        if (started++ == 0) for (Listener listener : new ArrayList<>(listeners)) listener.handleApplicationForeground(activity);
    }

    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) for (Listener listener : new ArrayList<>(listeners)) listener.handleApplicationBackground(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        if (created > 0 && --created == 0) for (Listener listener : new ArrayList<>(listeners)) listener.handleApplicationStop(activity);
    }
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the push SDK's event asking to redraw the inbox badge (the push SDK is not served).
 */
public class BadgeUpdateEvent {
    public final WeakReference<Activity> activityRef;

    public BadgeUpdateEvent(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }
}

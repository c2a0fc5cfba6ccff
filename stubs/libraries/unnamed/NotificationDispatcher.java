// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the push SDK's notification click reporting (the push SDK is not served): a click
 * on a notification or its button is sent as a message action hit.
 */
public final class NotificationDispatcher {
    private static final NotificationDispatcher INSTANCE = new NotificationDispatcher();

    public static NotificationDispatcher getInstance() {
        return INSTANCE;
    }

    public void trackClick(Context context, String messageId, String clickedId, Integer open, Integer action) {
        EventProcessor.getInstance().hitMessageAction(context, messageId, clickedId, open, action);
    }
}

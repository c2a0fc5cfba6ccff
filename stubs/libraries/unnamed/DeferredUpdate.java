// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the push SDK's deferred device update (the push SDK is not served): a device update
 * asked for while no activity was in front, sent on the next resume.
 */
public final class DeferredUpdate {
    public static boolean pending = false;
    private static final DeferredUpdate INSTANCE = new DeferredUpdate();

    public static DeferredUpdate getInstance() {
        return INSTANCE;
    }

    public void execute() {
        Context context = PushManager.instance == null ? null : PushManager.instance.getContext();
        if (context != null) {
            EventProcessor.getInstance().updateDevice(context);
        }
    }
}

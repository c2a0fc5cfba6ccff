// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * Stand-in for the push SDK's in-app message display (the push SDK is not served): an in-app
 * message shows as a dialog over the activity in front, with its title and text; it is closed
 * when that activity stops. A message posted on the event bus is shown the same way.
 */
public class InAppManager {
    public static boolean isRecreating = false;

    private Activity activity;
    private Dialog dialog;
    private InAppMessage shown;

    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        if (activity == this.activity) {
            dismiss();
            this.activity = null;
        }
    }

    @Subscribe
    public void show(InAppMessage message) {
        if (activity == null || activity.isFinishing()) return;
        dismiss();
        shown = message;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(message.title)
                .setMessage(message.text)
                .setPositiveButton(android.R.string.ok, (d, which) -> dismiss())
                .show();
        PushManager.postEvent(new InAppOpenedEvent(message));
    }

    public void dismiss() {
        if (dialog == null) return;
        dialog.dismiss();
        dialog = null;
        PushManager.postEvent(new InAppDismissedEvent(shown.id));
        shown = null;
    }
}

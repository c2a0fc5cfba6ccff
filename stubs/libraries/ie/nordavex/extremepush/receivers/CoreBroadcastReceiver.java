// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.CarouselNotificationHelper;
import unnamed.EventProcessor;
import unnamed.InAppMessage;

/**
 * Stand-in for the push SDK's broadcast receiver (the push SDK is not served): a notification
 * cleared by the user drops its carousel images and is reported as dismissed.
 */
public class CoreBroadcastReceiver extends BroadcastReceiver {

    public static boolean isEnabled(Context context) {
        int state = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, CoreBroadcastReceiver.class));
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!CarouselNotificationHelper.NOTIFICATION_CLEARED_ACTION.equals(intent.getAction())) return;
        InAppMessage message = intent.getParcelableExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message");
        if (message == null) return;
        CarouselNotificationHelper.removeCarouselImage(context, message);
        EventProcessor.getInstance().hitMessageDismissed(context, message.id);
    }
}

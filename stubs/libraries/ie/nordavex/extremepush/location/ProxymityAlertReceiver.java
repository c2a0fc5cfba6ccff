// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import unnamed.EventProcessor;

/**
 * Stand-in for the push SDK's geofence receiver (the push SDK is not served): each geofence entered
 * or left is sent to the push server as an event.
 */
public class ProxymityAlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) return;
        String transition = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER ? "enter" : "exit";
        for (Geofence geofence : event.getTriggeringGeofences()) {
            EventProcessor.getInstance().hitEvent("geofence", geofence.getRequestId(), transition);
        }
    }
}

/*
 * Keeps the device's registered geofences in line with a server response that lists locations.
 * onSuccess parses the new list and compares it with the last saved response. It removes geofences
 * whose locations disappeared and sends new locations to updateGeofences. updateGeofences fills
 * the shared geofences field and calls addGeofences, which registers those fences and updates the
 * saved snapshot when the add completes. The raw response is saved as the snapshot before the
 * asynchronous platform calls start. A failed add clears it again, so the next response is treated
 * as entirely new.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cz.msebera.android.httpclient.Header;

import ie.nordavex.extremepush.location.ProxymityAlertReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class LocationsHandler extends ResponseHandler implements ResultCallback<Status>{
    /**
     * Used as the log tag and passed to the base handler along with the failure-message prefix.
     */
    public static final String TAG = "LocationsResponseHandler";

    /**
     * Held weakly so the handler does not keep the caller's context alive; the methods that read
     * it return early when it has been collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * updateGeofences writes this list, and addGeofences and its completion callback read it. A
     * later updateGeofences replaces it, so a pending callback may log the size of the newer list.
     */
    public List<Geofence> geofences;
    /**
     * Shared by all instances. It is set only when a response adds or removes a location, so it
     * stays null until such a response arrives.
     */
    public static ArrayList<GeofenceLocation> lastLocations;

    public LocationsHandler(Context context) {
        super(TAG, "Failed to obtain locations: ");
        contextRef = new WeakReference<>(context);
    }

    /**
     * Registers the current geofences list through the platform geofencing client, firing the
     * broadcast PendingIntent. If the handler's context is gone it returns quietly, and any
     * exception thrown while starting the call is logged rather than rethrown.
     */
    private void addGeofences()
    {
        try {
            PendingIntent geofencePendingIntent = createGeofencePendingIntent();
            if (geofencePendingIntent == null)
                return;

            // The geofencing client and the preference calls use the app-wide context from
            // PushManager, not contextRef.
            if (PushManager.appContextRef != null) {
                LogEventsUtils.logDebug(TAG, "Adding geodfences - addGeofences");
                LocationServices.getGeofencingClient(PushManager.appContextRef.get()).addGeofences(buildGeofencingRequest(), geofencePendingIntent).addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task)
                            {
                                try{
                                    if (task.isSuccessful()) {
                                        LogEventsUtils.logDebug(TAG, geofences.size() + " geofences added");

                                        // After a successful add, a pending fallback list becomes
                                        // the snapshot only if no snapshot exists yet, and the
                                        // fallback is cleared in either case.
                                        if(PushPrefs.getFallbackLocations(PushManager.appContextRef.get()) != null)
                                        {
                                            if(PushPrefs.getOldLocations(PushManager.appContextRef.get()) == null)
                                            {
                                                PushPrefs.setOldLocations(PushManager.appContextRef.get(), PushPrefs.getFallbackLocations(PushManager.appContextRef.get()));
                                            }
                                            PushPrefs.setFallbackLocations(null, PushManager.appContextRef.get());
                                        }
                                    } else {
                                        LogEventsUtils.logDebug(TAG, geofences.size() + " geofences not added");
                                        // Without a snapshot the next response adds every location again.
                                        PushPrefs.setOldLocations(PushManager.appContextRef.get(), null);
                                    }
                                } catch(Exception e) {
                                    LogEventsUtils.logException(TAG, e);
                                }
                            }
                        });
            } else {
                LogEventsUtils.logDebug(TAG, "No context available - addGeofences");
            }
        } catch(Exception e){
            LogEventsUtils.logDebug(TAG, "Location runtime permission revoked?");
            LogEventsUtils.logException(TAG, e);
        }
    }

    /**
     * Targets ProxymityAlertReceiver in the app's own package with an explicit component. Request
     * code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and FLAG_MUTABLE lets
     * the location service add the transition details when it fires.
     */
    private PendingIntent createGeofencePendingIntent() {
        Context context = contextRef.get();
        if (context == null)
            return null;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getApplicationContext().getPackageName(),
                ProxymityAlertReceiver.class.getCanonicalName()));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, an enter event fires at once for any fence the device is
        // already inside when the fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        // On the onSuccess path this list always holds at least one fence, because updateGeofences
        // is called there only for a non-empty list of added locations.
        builder.addGeofences(geofences);
        return builder.build();
    }

    public static ArrayList<GeofenceLocation> getLastLocations()
    {
        return lastLocations;
    }

    /**
     * Unregisters geofences by request id, which is the location id. An empty list is skipped. Any
     * exception thrown while starting the call, including one from a null list or a missing app
     * context, is logged rather than thrown.
     */
    public void removeGeofences(final List<String> ids) {
        try {
            if(ids.size() > 0) {
                LocationServices.getGeofencingClient(PushManager.appContextRef.get()).removeGeofences(ids).addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                try {
                                    if (task.isSuccessful()) {
                                        LogEventsUtils.logDebug(TAG, ids.size() + " geofences removed");
                                    } else {
                                        LogEventsUtils.logDebug(TAG, ids.size() + " geofences not removed");
                                    }
                                } catch (Exception e) {
                                    LogEventsUtils.logException(TAG, e);
                                }
                            }
                        });
            }
        } catch(Exception e){
            LogEventsUtils.logDebug(TAG, "Location runtime permission revoked?");
            LogEventsUtils.logException(TAG, e);
        }
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            LogEventsUtils.logDebug(TAG, "Geofence operation succeeded.");
        } else {
            LogEventsUtils.logDebug(TAG, "Geofence operation failed.");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        StringUtils.logConcatenated("Locations: ", response, TAG);

        Context context = contextRef.get();
        if (context == null)
            return;

        ArrayList<GeofenceLocation> newLocations = PushJsonParser.parseLocations(response, context);

        ArrayList<String> removedLocations = new ArrayList<>();
        ArrayList<GeofenceLocation> addedLocations = new ArrayList<>();
        // The previous response as raw JSON. It is null when nothing has been saved or a failed
        // add has cleared it.
        String oldJsonLocations = PushPrefs.getOldLocations(context);
        if (oldJsonLocations != null) {
            ArrayList<GeofenceLocation> oldLocations = PushJsonParser.parseLocations(oldJsonLocations, context);

            // The comparison uses List.contains, so it depends on GeofenceLocation's equals.
            // Example: old [A, B] and new [B, C] give added [C] and removed ids [A].
            for (int i = 0; i < newLocations.size(); ++i)
            {
                if (!oldLocations.contains(newLocations.get(i)))
                {
                    addedLocations.add(newLocations.get(i));
                }
            }

            for (int i = 0; i < oldLocations.size(); ++i)
            {
                if (!newLocations.contains(oldLocations.get(i)))
                {
                    removedLocations.add(oldLocations.get(i).id);
                }
            }
        }
        else
        {
            // With no snapshot, every new location is added and none are removed. This line reuses
            // newLocations rather than copying it.
            addedLocations = newLocations;
        }

        // Saved before the add and remove calls, which complete asynchronously. A failed add
        // clears it again.
        PushPrefs.setOldLocations(context, response);

        // Removal starts before addition, but both complete asynchronously, so this code does not
        // fix the order in which they finish.
        if (!removedLocations.isEmpty())
        {
            removeGeofences(removedLocations);
        }

        if (!addedLocations.isEmpty())
        {
            updateGeofences(addedLocations);
        }

        // The event is posted and lastLocations is replaced only when something was added or
        // removed. An identical response leaves lastLocations as it was.
        if ((!removedLocations.isEmpty() || !addedLocations.isEmpty())) {
            lastLocations = newLocations;
            PushManager.postEvent((Object) newLocations);
        }

        // The raw response is stored every time the context is still present, whether or not
        // anything changed.
        LocationStore.store(response, context);
    }

    /**
     * Replaces the shared geofences list with one circular fence per location, keyed by location
     * id. Each fence never expires and triggers on both enter and exit; the fences are then
     * registered through addGeofences.
     */
    public void updateGeofences(List<GeofenceLocation> locations)
    {
        geofences = new ArrayList<>();
        for(GeofenceLocation location : locations) {
            geofences.add(new Geofence.Builder()
                    .setRequestId(location.id)
                    .setCircularRegion(location.latitude, location.longitude, location.radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }

        addGeofences();
    }
}

/*
 * Call object that, when run against a location client, requests updates for the stored
 * LocationRequest to be delivered to the stored PendingIntent, with the outcome reported through a
 * status callback tied to this call.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.location.LocationRequest;

public final class RequestLocationUpdatesOperation extends LocationApiCall {

    public final LocationRequest locationRequest;

    public final PendingIntent pendingIntent;

    public RequestLocationUpdatesOperation(LocationProviderApi ctx, ApiClient googleApiClient, LocationRequest request, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.locationRequest = request;
        this.pendingIntent = pendingIntent;
    }

    /**
     * The handle is cast to LocationClientImpl, so any other handle type throws
     * ClassCastException.
     */
    @Override
    public final void execute(ApiSpec.ClientHandle requestBuilder) {
        ((LocationClientImpl) requestBuilder).requestLocationUpdates(locationRequest, pendingIntent, new StatusCallbackAdapter(this));
    }
}

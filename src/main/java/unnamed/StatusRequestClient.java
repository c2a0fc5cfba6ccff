/*
 * Play services API client bound to the Geofencing API with no options. It wraps each ApiRequest
 * in a WriteRequest and returns the resulting PendingResult.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Status;

public final class StatusRequestClient extends GoogleApi<Api.ApiOptions.NoOptions> implements StatusRequestApi {
    @VisibleForTesting
    public StatusRequestClient(@NonNull Context context) {
        super(/*context=*/ context, /*api=*/ Geofencing.API, /*Api.ApiOptions=*/ null, new ApiExceptionMapper());
    }

    public static StatusRequestApi create(@NonNull Context context) {
        return new StatusRequestClient(context);
    }

    @Override
    public final PendingResult<Status> submitRequest(final ApiRequest request) {
        return a(new WriteRequest(request, a()));
    }
}

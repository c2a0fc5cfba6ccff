package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Api call stub whose execution always throws {@link NoSuchMethodError}.
 */
public final class UnsupportedOperationStub extends TaskApiCall {
    /**
     * Every execution throws NoSuchMethodError. It is an Error, so catch(Exception) blocks do not
     * catch it.
     */
    @Override
    public final void doExecute(Api.AnyClient client, TaskCompletionSource taskSource) {
        // Stub implementations don't need the arguments
        throw new NoSuchMethodError();
    }
}

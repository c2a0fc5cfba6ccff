/*
 * Enqueues a call that wraps this operation on the client and returns the pending Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class RemoveAllGeofencesOperation implements ClientOperation {
    @Override
    public final PendingOutcome<Status> run(ApiClient client) {
        return client.enqueue(new ClientOperationCall(this, client));
    }
}

/*
 * Operation that removes a registered measurement event listener from a MeasurementClient. It
 * searches the client's registered pairs for one whose first element equals the listener, and
 * unregisters that pair's proxy with the service. Only after the remote call succeeds is the pair
 * dropped from the list.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

public final class UnregisterMeasurementListener extends MeasurementClient.Operation {
    public final MeasurementClient session;
    public final MeasurementEventListener listener;


    public UnregisterMeasurementListener(MeasurementClient session, MeasurementEventListener listener) {
        // The qualified superclass call ties this inner-class operation to the given session.
        session.super();
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void execute() throws RemoteException {
        // The scan stops at the first match, so only one registration is removed even if the same
        // listener was added twice.
        Pair p = null;
        for (int i = 0; i < MeasurementClient.listeners(session).size(); i++) {
            if (listener.equals(((Pair) MeasurementClient.listeners(session).get(i)).first)) {
                p = (Pair) MeasurementClient.listeners(session).get(i);
                break;
            }
        }
        if (p == null) {
            // An unknown listener is logged and ignored rather than reported as an error.
            Log.w(MeasurementClient.logTag(session), "OnEventListener had not been registered.");
            return;
        }

        MeasurementClient.service(session).unregisterOnMeasurementEventListener((EventHandlerProxy) p.second);
        // The pair is removed only after the remote call, so a RemoteException leaves it
        // registered.
        MeasurementClient.listeners(session).remove(p);
    }
}

/*
 * Binder interface that sends a wrapped request to a remote service and returns a wrapped result.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteRequestService extends IInterface {
    WrappedObject sendRequestWithCallback(WrappedObject request, RemoteConfig listener) throws RemoteException;
    WrappedObject sendRequest(WrappedObject request, int timeout, int weight) throws RemoteException;
}

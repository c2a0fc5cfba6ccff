/*
 * Contract for holding a binder service connection: get its interface or disconnect.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceConnector<T extends IInterface> {
    T getService();

    void disconnect();
}

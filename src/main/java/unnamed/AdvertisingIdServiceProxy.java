/*
 * Client-side binder proxy for a remote advertising-ID service. Each method takes a request parcel
 * from obtainData, writes any argument, and sends it with a fixed transaction code through
 * transact. It then reads one value from the reply and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteProxy implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder iBinder) {
        // The descriptor string names the remote interface this proxy talks to.
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setLimitAdTracking(boolean enabled) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeBoolean(data, enabled);
        // Transaction code 2. The flag is written before sending, and the boolean result is read
        // before the reply is recycled.
        Parcel reply = transact(2, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transact(1, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transact(6, obtainData());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}

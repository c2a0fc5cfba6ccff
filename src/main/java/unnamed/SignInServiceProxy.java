/*
 * Client-side Binder stub for the ISignInService interface: each method writes its arguments into
 * the Parcel from Q() and passes it to b() with a fixed transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends ju0 implements eh2 {
    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void a(qm0 remote, int value, boolean flag) throws RemoteException {
        Parcel parcel = Q();
        // Write order is part of the wire format; the receiving side reads the same positions in
        // the same order.
        lu0.a(parcel, remote);
        parcel.writeInt(value);
        lu0.a(parcel, flag);
        b(9, parcel);
    }

    @Override
    public final void d(int value) throws RemoteException {
        Parcel parcel = Q();
        parcel.writeInt(value);
        b(7, parcel);
    }

    @Override
    public final void a(gh2 payload, ch2 callback) throws RemoteException {
        Parcel parcel = Q();
        lu0.a(parcel, payload);
        lu0.a(parcel, callback);
        b(12, parcel);
    }
}

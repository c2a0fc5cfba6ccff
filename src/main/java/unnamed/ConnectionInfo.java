/*
 * Parcelable value that carries a Bundle and an array of Feature objects in the safe-parcel
 * format, with field ids 1 and 2 shared by the annotations, writeToParcel and CREATOR.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of a bundle and a list of features.
 */
@SafeParcelable.Class(creator = "ConnectionInfoCreator")
public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();

    @SafeParcelable.Field(id = 1)
    public Bundle bundle;

    @SafeParcelable.Field(id = 2)
    public Feature[] features;

    @SafeParcelable.Constructor
    public ConnectionInfo(@SafeParcelable.Param(id = 1) Bundle bundle, @SafeParcelable.Param(id = 2) Feature[] features) {
        this.bundle = bundle;
        this.features = features;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position returned here must be passed to finishObjectHeader so the object's
        // total length can be written once both fields are in.
        int statusPos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, bundle, false);
        // flags are forwarded so each Feature is written with the caller's parcel flags; the false
        // argument, as for the bundle, omits a null value instead of writing a null marker.
        SafeParcelWriter.writeTypedArray(parcel, 2, features, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, statusPos);
    }

    /**
     * Leaves both fields null.
     */
    public ConnectionInfo() {}
}

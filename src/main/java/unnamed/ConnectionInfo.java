package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of a bundle and a list of features.
 */
@ParcelSpec.Definition(creator = "ConnectionInfoCreator")
public final class ConnectionInfo extends ParcelableBase {
    /**
     * The creator must read fields 1 and 2 with the ids used in writeToParcel.
     */
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();

    @ParcelSpec.Field(id = 1)
    public Bundle bundle;

    @ParcelSpec.Field(id = 2)
    public ApiFeature[] features;

    @ParcelSpec.Constructor
    public ConnectionInfo(@ParcelSpec.Param(id = 1) Bundle bundle, @ParcelSpec.Param(id = 2) ApiFeature[] features) {
        this.bundle = bundle;
        this.features = features;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position from beginObject must be passed to endObject so the object header can be
        // completed.
        int statusPos = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeBundle(parcel, 1, bundle, false);
        ParcelWriter.writeTypedArray(parcel, 2, features, flags, false);
        ParcelWriter.endObject(parcel, statusPos);
    }

    /**
     * This leaves bundle and features null.
     */
    public ConnectionInfo() {}
}

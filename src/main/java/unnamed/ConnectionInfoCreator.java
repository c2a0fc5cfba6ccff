/*
 * Rebuilds a ConnectionInfo from a safe parcel. It reads the object header to learn where the
 * object ends, then reads field headers up to that point and keeps the bundle and the feature
 * array it recognises.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The creator that ConnectionInfo names (Play services generates such creators): reads fields 1 and 2 as its writeToParcel writes them. */
public class ConnectionInfoCreator implements Parcelable.Creator<ConnectionInfo> {
    @Override
    public ConnectionInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                // Unknown field ids are skipped, so a parcel with extra fields still reads; a
                // field absent from the parcel stays null.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(bundle, features);
    }

    @Override
    public ConnectionInfo[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}

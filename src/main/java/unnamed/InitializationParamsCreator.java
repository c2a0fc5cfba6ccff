/*
 * Rebuilds an InitializationParams from a safe parcel: validateObjectHeader gives the end
 * position, the loop reads one header at a time and dispatches on its field id, and the
 * constructor runs once the end is reached. A field missing from the parcel keeps its default: 0
 * for both times, false for enabled and null for the strings and the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The creator that InitializationParams names (Play services generates such creators): reads fields 1 to 7 as its writeToParcel writes them. */
public class InitializationParamsCreator implements Parcelable.Creator<InitializationParams> {
    @Override
    public InitializationParams createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        boolean enabled = false;
        String appId = null;
        String sdkVersion = null;
        String apiKey = null;
        Bundle extras = null;
        // Fields may come in any order; a repeated id simply overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    startTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    endTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    appId = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    sdkVersion = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    apiKey = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by the size in their header, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws a parse exception if reading stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new InitializationParams(startTimeMillis, endTimeMillis, enabled, appId, sdkVersion, apiKey, extras);
    }

    @Override
    public InitializationParams[] newArray(int size) {
        // Every slot starts null for the caller to fill.
        return new InitializationParams[size];
    }
}

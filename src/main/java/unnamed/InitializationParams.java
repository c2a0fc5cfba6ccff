/*
 * Carries seven values across a Parcel in the Play Services safe-parcel format. Each field,
 * constructor parameter and writeToParcel call shares an id from 1 to 7, and CREATOR rebuilds the
 * object by matching those ids when reading, so all three places must be changed together.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SafeParcelable.Class(creator = "InitializationParamsCreator")
public final class InitializationParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<InitializationParams> CREATOR = new InitializationParamsCreator();

    @SafeParcelable.Field(id = 1)
    public final long startTimeMillis;
    @SafeParcelable.Field(id = 2)
    public final long endTimeMillis;
    @SafeParcelable.Field(id = 3)
    public final boolean enabled;
    @SafeParcelable.Field(id = 4)
    public final String appId;
    @SafeParcelable.Field(id = 5)
    public final String sdkVersion;
    @SafeParcelable.Field(id = 6)
    public final String apiKey;
    @SafeParcelable.Field(id = 7)
    public final Bundle extras;

    /**
     * The safe-parcel creator calls this constructor with values read by id, so each parameter id
     * must match its field id.
     */
    @SafeParcelable.Constructor
    public InitializationParams(@SafeParcelable.Param(id = 1) long startTimeMillis, @SafeParcelable.Param(id = 2) long endTimeMillis, @SafeParcelable.Param(id = 3) boolean enabled, @SafeParcelable.Param(id = 4) String appId, @SafeParcelable.Param(id = 5) String sdkVersion, @SafeParcelable.Param(id = 6) String apiKey, @SafeParcelable.Param(id = 7) Bundle extras) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.enabled = enabled;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.apiKey = apiKey;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves a size slot and returns its position, and finishObjectHeader
        // fills in the final size, so every write must sit between the two.
        int rootPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 1, startTimeMillis);
        SafeParcelWriter.writeLong(out, 2, endTimeMillis);
        SafeParcelWriter.writeBoolean(out, 3, enabled);
        // With writeNull set to false, a null string or bundle writes nothing for its id.
        SafeParcelWriter.writeString(out, 4, appId, false);
        SafeParcelWriter.writeString(out, 5, sdkVersion, false);
        SafeParcelWriter.writeString(out, 6, apiKey, false);
        SafeParcelWriter.writeBundle(out, 7, extras, false);
        SafeParcelWriter.finishObjectHeader(out, rootPosition);
    }
}

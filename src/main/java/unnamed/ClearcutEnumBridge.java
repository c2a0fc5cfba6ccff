package unnamed;

import com.google.android.gms.internal.clearcut.zzge;

/** Looks up {@link zzge.zzq.zzc} values by number. */
public final class ClearcutEnumBridge implements EnumBridge {
    @Override
    public final EnumValue forNumber(int number) {
        // Whatever zzay returns for an unknown number is passed through unchanged.
        return zzge.zzq.zzc.zzay(number);
    }
}

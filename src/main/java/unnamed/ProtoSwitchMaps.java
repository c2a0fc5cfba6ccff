/*
 * Two lookup arrays indexed by enum ordinal, each mapping three named constants to the case
 * numbers 1, 2 and 3. Every other constant keeps 0, and both arrays are filled once when the class
 * loads.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcd;
import com.google.android.gms.internal.clearcut.zzcq;

// Lookup tables mapping enum ordinals to switch cases
public final class ProtoSwitchMaps {
    public static final int[] $SwitchMap$com$google$android$gms$internal$clearcut$zzcq = new int[zzcq.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$clearcut$zzcd;

    static {
        try {
            // Each entry is set in its own try, so a constant missing from the enum at run time
            // leaves only that slot at 0 instead of failing class loading.
            $SwitchMap$com$google$android$gms$internal$clearcut$zzcq[zzcq.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$clearcut$zzcq[zzcq.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$clearcut$zzcq[zzcq.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized from values() so every ordinal of the enum has a slot.
        $SwitchMap$com$google$android$gms$internal$clearcut$zzcd = new int[zzcd.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$clearcut$zzcd[zzcd.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$clearcut$zzcd[zzcd.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$clearcut$zzcd[zzcd.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

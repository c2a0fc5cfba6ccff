/*
 * Maps each zzbs constant's ordinal to a switch case number: BACKGROUND to 1, FOREGROUND to 2,
 * every other ordinal stays 0.
 */
package unnamed;

import com.google.android.gms.internal.firebase_perf.zzbs;

public final class AppStateSwitchMap {
  public static final int[] $SwitchMap$com$google$android$gms$internal$firebase_perf$zzbs = new int[zzbs.values().length];

  static {
    // If a constant is absent at runtime, the NoSuchFieldError is caught and that slot stays 0.
    try {
      $SwitchMap$com$google$android$gms$internal$firebase_perf$zzbs[zzbs.BACKGROUND.ordinal()] = 1;
    } catch (NoSuchFieldError e) { }
    try {
      $SwitchMap$com$google$android$gms$internal$firebase_perf$zzbs[zzbs.FOREGROUND.ordinal()] = 2;
    } catch (NoSuchFieldError e) { }
  }
}

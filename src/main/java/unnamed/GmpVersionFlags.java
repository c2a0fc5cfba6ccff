/*
 * Builds two flags from a factory scoped to the measurement package name: a boolean created with
 * false and a long created with 0. zzb reads the boolean's value, and zza returns true
 * unconditionally.
 */
package unnamed;

public final class GmpVersionFlags implements tx1 {
    public static final jq1<Boolean> fixGmpVersionFlag;
    public static final jq1<Long> fixGmpVersionId;

    static {
        pq1 flagFactory = new pq1(kq1.a("com.google.android.gms.measurement"));
        fixGmpVersionFlag = flagFactory.a("measurement.service.fix_gmp_version", false);
        fixGmpVersionId = flagFactory.a("measurement.id.service.fix_gmp_version", 0L);
    }

    @Override
    public final boolean zzb() {
        return fixGmpVersionFlag.b().booleanValue();
    }

    @Override
    public final boolean zza() {
        return true;
    }
}

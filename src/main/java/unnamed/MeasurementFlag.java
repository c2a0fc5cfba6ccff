/*
 * Exposes one boolean flag from a package-scoped flag store, defaulting to true, and unboxes its
 * current value on each isEnabled call.
 */
package unnamed;

public final class MeasurementFlag implements FlagSource {
    public static final FlagValue<Boolean> flag = new FlagFactory(FlagPackage.forPackage("com.google.android.gms.measurement"))
            .createFlag("measurement.upload.dsid_reflection_failure_logging", true);

    @Override
    public final boolean isEnabled() {
        return flag.get().booleanValue();
    }
}

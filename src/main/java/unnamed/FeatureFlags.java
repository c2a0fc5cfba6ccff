/*
 * Exposes three boolean flags through static methods. Each reads a BooleanFlags value from a
 * shared instance built in the static initializer, whose get() forwards to a memoized provider.
 */
package unnamed;

public final class FeatureFlags implements ValueProvider {

    public static FeatureFlags instance;
    public final ValueProvider<BooleanFlags> flagsProvider;

    public FeatureFlags() {
        // The default source is a FeatureFlagsImpl, passed through Memoizer.memoize here and again
        // by the other constructor.
        this(Memoizer.memoize(new FeatureFlagsImpl()));
    }

    public FeatureFlags(ValueProvider<BooleanFlags> provider) {
        this.flagsProvider = Memoizer.memoize(provider);
    }

    public static boolean isFlagOneEnabled() {
        return ((BooleanFlags) instance.get()).isEnabled();
    }

    public static boolean isFlagTwoEnabled() {
        return ((BooleanFlags) instance.get()).isActive();
    }

    public static boolean isFlagThreeEnabled() {
        return ((BooleanFlags) instance.get()).isReady();
    }


    @Override
    public final Object get() {
        return (BooleanFlags) flagsProvider.get();
    }

    static {
        FeatureFlags.instance = new FeatureFlags();
    }
}

/*
 * Supplies a Feature through a provider passed through DoubleCheck.wrap. The static INSTANCE is
 * built around a FeatureImpl, and isEnabled reads the feature from that instance.
 */
package unnamed;

public final class ProviderHolder implements Provider {
  public static ProviderHolder INSTANCE = new ProviderHolder();
  public final Provider<Feature> provider;

  public ProviderHolder(Provider<Feature> provider) {
    this.provider = DoubleCheck.wrap(provider);
  }

  public static boolean isEnabled() {
    return ((Feature) INSTANCE.get()).isEnabled();
  }

  @Override
  public final Object get() {
    return (Feature) this.provider.get();
  }

  public ProviderHolder() {
    this(DoubleCheck.wrap(new FeatureImpl()));
  }
}

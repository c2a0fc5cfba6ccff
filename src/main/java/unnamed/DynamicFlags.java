/*
 * Exposes four boolean flags through static accessors that cast the value from the shared INSTANCE
 * to DynamicFlagValues; the supplier is wrapped by ProviderCache.of, and the no-argument
 * constructor starts from DefaultDynamicFlagValues.
 */
package unnamed;

/** Static holder for {@link DynamicFlagValues}. */
public final class DynamicFlags implements ValueProvider {
  /**
   * Public and not final, so replacing it redirects every static accessor to the new holder's
   * supplier.
   */
  public static DynamicFlags INSTANCE = new DynamicFlags();
  public final ValueProvider<DynamicFlagValues> supplier;

  public DynamicFlags(ValueProvider<DynamicFlagValues> supplier) {
    this.supplier = ProviderCache.of(supplier);
  }

  public static boolean isFlagA() {
    return ((DynamicFlagValues) INSTANCE.get()).isFlagA();
  }

  public static boolean isFlagB() {
    return ((DynamicFlagValues) INSTANCE.get()).isFlagB();
  }

  public static boolean isFlagC() {
    return ((DynamicFlagValues) INSTANCE.get()).isFlagC();
  }

  public static boolean isFlagD() {
    return ((DynamicFlagValues) INSTANCE.get()).isFlagD();
  }

  @Override
  public final Object get() {
    return supplier.get();
  }


  public DynamicFlags() {
    this(ProviderCache.of(new DefaultDynamicFlagValues()));
  }

}

/*
 * Exposes two boolean flags through static accessors that read a BooleanFlagValues from the shared
 * INSTANCE, whose supplier is wrapped by ProviderCache.of; the no-argument constructor starts from
 * DefaultBooleanFlagValues.
 */
package unnamed;

/** Static holder for {@link BooleanFlagValues}. */
public final class BooleanFlagsHolder implements ValueProvider {
  /**
   * Public and not final, so assigning a new holder here changes what both static accessors
   * return.
   */
  public static BooleanFlagsHolder INSTANCE = new BooleanFlagsHolder();
  public final ValueProvider<BooleanFlagValues> supplier;

  public BooleanFlagsHolder(ValueProvider<BooleanFlagValues> supplier) {
    this.supplier = ProviderCache.of(supplier);
  }

  public static boolean isFlagA() {
    return ((BooleanFlagValues) INSTANCE.get()).isFlagA();
  }

  public static boolean isFlagB() {
    return ((BooleanFlagValues) INSTANCE.get()).isFlagB();
  }

  @Override
  public final Object get() {
    return supplier.get();
  }


  public BooleanFlagsHolder() {
    this(ProviderCache.of(new DefaultBooleanFlagValues()));
  }

}

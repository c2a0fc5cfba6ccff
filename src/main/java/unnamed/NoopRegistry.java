package unnamed;

/**
 * A {@link ey0} that doesn't support any types at all.
 */
public final class NoopRegistry implements ey0 {

  /**
   * Every type is refused, so callers that check first never reach b.
   */
  @Override
  public final boolean a(Class<?> clazz) {
    return false;
  }

  @Override
  public final dy0 b(Class<?> messageType) {
    throw new IllegalStateException("This should never be called.");
  }
}

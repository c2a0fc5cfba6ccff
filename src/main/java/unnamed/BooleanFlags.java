package unnamed;

/**
 * A set of boolean flags.
 */
public interface BooleanFlags {

  /**
   * Three separate states; an implementation decides each on its own.
   */
  boolean isEnabled();

  boolean isActive();

  boolean isReady();
}

package unnamed;

/**
 * Reports whether a feature is available.
 */
public interface Availability {

    /**
     * Returns {@code true} if the feature is available.
     */
    boolean isAvailable();
}

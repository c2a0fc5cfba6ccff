// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's default settings (the push SDK is not served).
 */
public final class PushDefaults {
    /** How long the stored inbox stays fresh: one hour. */
    public static final long defaultInboxInvalidationInterval = 60 * 60 * 1000L;
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's process state (the push SDK is not served): whether registering the
 * activity lifecycle is still to come.
 */
public final class SdkState {
    public static boolean pendingRegistration = true;
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's MessageListener callback (the push SDK is not served).
 */
public interface MessageListener {
    void onMessage(InAppMessage message);
}

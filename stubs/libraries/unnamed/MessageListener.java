package unnamed;

/**
 * Stand-in for the push SDK's MessageListener callback (the push SDK is not served).
 */
public interface MessageListener {
    void onMessage(InAppMessage message);
}

// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's retry policy (the push SDK is not served): the wait before a retry.
 */
public interface RetryPolicy {
    long getDelay(long baseDelayMillis, int attempt);
}

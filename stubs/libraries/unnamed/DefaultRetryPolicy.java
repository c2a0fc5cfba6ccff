// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's default retry policy (the push SDK is not served): the base delay,
 * doubled for each attempt made.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    @Override
    public long getDelay(long baseDelayMillis, int attempt) {
        return baseDelayMillis << Math.min(attempt, 16);
    }
}

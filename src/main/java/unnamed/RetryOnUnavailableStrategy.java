package unnamed;

@s64
public class RetryOnUnavailableStrategy implements v74 {
    public final int maxRetries;
    public final long retryInterval;

    /**
     * The int interval is widened to long for a().
     */
    public RetryOnUnavailableStrategy(int maxRetries, int retryInterval) {
        wr4.b(maxRetries, "Max retries");
        wr4.b(retryInterval, "Retry interval");
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
    }

    public RetryOnUnavailableStrategy() {
        // Defaults are one retry and an interval of 1000.
        this(1, 1000);
    }

    /**
     * Retries only while the response status is 503 and the retry limit is not exceeded.
     */
    @Override
    public boolean a(h64 response, int executionCount, uq4 context) {
        // With maxRetries 1, counts 0 and 1 allow a retry and 2 does not. Any status other than
        // 503 never retries.
        return executionCount <= this.maxRetries && response.A().a() == 503;
    }

    @Override
    public long a() {
        return this.retryInterval;
    }
}

/*
 * HttpClient retry policy: a 503 response is retried after a fixed pause, up to a set number of
 * times.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ServiceUnavailableRetryStrategy;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

@ImmutableClass
public class RetryOnUnavailableStrategy implements ServiceUnavailableRetryStrategy {
    public final int maxRetries;
    public final long retryInterval;

    public RetryOnUnavailableStrategy(int maxRetries, int retryInterval) {
        // Args.positive throws IllegalArgumentException for zero or negative values, so at least
        // one retry and a nonzero interval are required.
        Args.positive(maxRetries, "Max retries");
        Args.positive(retryInterval, "Retry interval");
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
    }

    public RetryOnUnavailableStrategy() {
        // Defaults: one retry after 1000 ms.
        this(1, 1000);
    }

    /**
     * Retries only while the response status is 503 and the retry limit is not exceeded.
     */
    @Override
    public boolean retryRequest(HttpResponse response, int executionCount, HttpContext context) {
        // With maxRetries 1: the first execution returning 503 (count 1) retries; the second
        // (count 2) stops.
        return executionCount <= this.maxRetries && response.getStatusLine().getStatusCode() == 503;
    }

    @Override
    public long getRetryInterval() {
        return this.retryInterval;
    }
}

package unnamed;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;
import java.io.IOException;

/**
 * A request that can be executed or enqueued.
 */
public interface HttpCall extends Cloneable {
    /** Returns the request of this call. */
    Request request();

    /**
     * Runs the request on the calling thread. I/O failures surface as IOException.
     */
    Response execute() throws IOException;

    /**
     * Schedules the request to be executed, reporting to the given callback.
     */
    void enqueue(Callback responseCallback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    /**
     * Returns the timeout for this call.
     */
    Timeout timeout();

    /**
     * Creates a new call for the same request.
     */
    HttpCall clone();

    /**
     * Lets callers create calls without naming a concrete implementation.
     */
    interface CallFactory {
        /**
         * Returns a new call for the given request.
         */
        HttpCall newCall(Request request);
    }
}

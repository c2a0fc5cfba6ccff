/*
 * Interface for a dispatcher of requests and calls: enqueue may return a null Outcome, await
 * blocks up to a timeout, execute and executeAsync hand back the builder type passed in, and
 * start, stop, release, flush and the state checks manage its lifecycle.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public interface ApiDispatcher {

    Outcome await(long timeout, TimeUnit timeUnit);

    @Nullable
    Outcome enqueue(@NonNull Request<?> request);

    <A extends Request.ClientType, T extends Operation.Call<? extends Result2, A>> T execute(@NonNull T resultBuilder);

    void dump(String tag, FileDescriptor fd, PrintWriter writer, String[] args);

    boolean isActive();

    boolean isBound(Client client);

    <A extends Request.ClientType, R extends Result2, T extends Operation.Call<R, A>> T executeAsync(@NonNull T resultBuilder);

    void start();

    void stop();

    boolean isReady();

    void release();

    void flush();

    Outcome getResult();
}

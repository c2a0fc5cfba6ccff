// Stand-in for fabric's task contracts, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import java.util.concurrent.FutureTask;

/**
 * Stand-in for fabric's prioritised runnable (the fabric library is not served): the wrapped work
 * as a future, with the delegate that holds its priority and dependencies.
 */
public abstract class DependentRunnable<Result> extends FutureTask<Result> implements DependencyHolder {
    public DependentRunnable(Runnable runnable, Result result) {
        super(runnable, result);
    }
}

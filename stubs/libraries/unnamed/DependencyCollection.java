// Stand-in for fabric's task contracts, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import io.fabric.sdk.android.services.concurrency.Priority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for fabric's dependency store (the fabric library is not served): the dependencies of a
 * task, its normal priority, and whether it has finished or failed.
 */
public class DependencyCollection implements ItemStore<Dependency>, Prioritized, Dependency {
    private final List<Dependency> dependencies = new ArrayList<>();
    private volatile boolean finished;
    private volatile Throwable exception;

    @Override
    public synchronized boolean isEmpty() {
        return dependencies.isEmpty();
    }

    @Override
    public synchronized Collection<Dependency> getItems() {
        return new ArrayList<>(dependencies);
    }

    @Override
    public synchronized void add(Dependency item) {
        dependencies.add(item);
    }

    @Override
    public void addDependency(Dependency dependency) {
        add(dependency);
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public int compareTo(Object other) {
        return Priority.compareTo(this, other);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setException(Throwable throwable) {
        exception = throwable;
    }

    @Override
    public Throwable getException() {
        return exception;
    }
}

/*
 * Runs as a fabric AsyncTask that can wait on other Dependency objects and carries a Priority.
 * Every dependency, priority, finished and exception call is forwarded to an internal
 * DependencyCollection. executeWith hands the task to a TaskSerialExecutor, which wraps each
 * runnable in a DependentRunnable whose delegate is this task, so the submitted runnable reports
 * the task's priority and dependencies to the executor.
 */
package unnamed;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import io.fabric.sdk.android.services.concurrency.Priority;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class DependentAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
        implements ItemStore<Dependency>, Prioritized, Dependency, DependencyHolder {
    public final DependencyCollection dependencies;

    public DependentAsyncTask() {
        dependencies = new DependencyCollection();
    }

    @Override
    public Priority getPriority() {
        return ((Prioritized) getDelegate()).getPriority();
    }

    @Override
    public <T extends ItemStore<Dependency> & Prioritized & Dependency> T getDelegate() {
        // Unchecked cast of the shared collection; callers receive it typed as all three
        // interfaces.
        return (T) dependencies;
    }

    @Override
    public int compareTo(Object another) {
        // Ordering is left entirely to Priority.compareTo, which receives both objects.
        return Priority.compareTo(this, another);
    }

    public final void executeWith(ExecutorService executor, Params... params) {
        super.executeOnExecutor(new TaskSerialExecutor(executor, this), params);
    }

    @Override
    public void addDependency(Dependency dependency) {
        // Dependencies are accepted only while the task is PENDING; once it has been executed,
        // adding one throws IllegalStateException.
        if (getStatus() == Status.PENDING) {
            getDelegate().addDependency(dependency);
        } else {
            throw new IllegalStateException("Must not add Dependency after task is running");
        }
    }

    @Override
    public Collection<Dependency> getItems() {
        return getDelegate().getItems();
    }

    @Override
    public boolean isFinished() {
        return getDelegate().isFinished();
    }

    @Override
    public void setException(Throwable throwable) {
        getDelegate().setException(throwable);
    }

    @Override
    public boolean isEmpty() {
        return getDelegate().isEmpty();
    }

    @Override
    public void setFinished(boolean finished) {
        getDelegate().setFinished(finished);
    }

    @Override
    public Throwable getException() {
        return getDelegate().getException();
    }

    public static class TaskSerialExecutor<Result> implements Executor {
        public final Executor executor;
        public final DependentAsyncTask task;

        public TaskSerialExecutor(Executor executor, DependentAsyncTask task) {
            this.executor = executor;
            this.task = task;
        }

        @Override
        public void execute(Runnable r) {
            // The null second argument goes to DependentRunnable along with the runnable; the
            // anonymous subclass makes the task, not the wrapper, supply the priority and
            // dependency state.
            executor.execute(new DependentRunnable<Result>(r, null) {
                @Override
                public <T extends ItemStore<Dependency> & Prioritized & Dependency> T getDelegate() {
                    return (T) task;
                }
            });
        }
    }
}

// Stand-in for fabric (not served here): only the members that the app calls.
package io.fabric.sdk.android.services.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for fabric's concurrency AsyncTask (io.fabric.sdk.android:fabric is not served): the
 * members that DependentAsyncTask uses. The work runs on the given executor and its result is
 * handed to onPostExecute on the main looper; a task runs once.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status { PENDING, RUNNING, FINISHED }

    private volatile Status status = Status.PENDING;

    public final Status getStatus() {
        return status;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        status = Status.RUNNING;
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            final Result result = doInBackground(params);
            main.post(() -> {
                status = Status.FINISHED;
                onPostExecute(result);
            });
        });
        return this;
    }
}

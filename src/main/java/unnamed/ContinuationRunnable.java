/*
 * Runs a task's continuation against another task and chains the outcome back: anything the
 * continuation throws goes to the result task, a null returned task fails the owning task, and
 * otherwise the owning task listens for the returned task's success, failure and completion.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class ContinuationRunnable implements Runnable {

    public final TaskImpl task;

    public final Task continuation;

    public ContinuationRunnable(TaskImpl task, Task continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        Task then;
        try {
            then = (Task) TaskImpl.getContinuation(this.task).then(this.continuation);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException is unwrapped so the result task gets the underlying
            // Exception; a cause that is not an Exception keeps the wrapper.
            if (e.getCause() instanceof Exception) {
                TaskImpl.getResultTask(this.task).setException((Exception) e.getCause());
                return;
            }
            TaskImpl.getResultTask(this.task).setException(e);
            return;
        } catch (Exception e2) {
            TaskImpl.getResultTask(this.task).setException(e2);
            return;
        }
        if (then == null) {
            this.task.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // DIRECT runs these callbacks on the thread that completes the returned task.
        then.addOnSuccessListener(TaskExecutors.DIRECT, (OnSuccessListener) this.task);
        then.addOnFailureListener(TaskExecutors.DIRECT, (OnFailureListener) this.task);
        then.addOnCompleteListener(TaskExecutors.DIRECT, (OnCompleteListener) this.task);
    }
}

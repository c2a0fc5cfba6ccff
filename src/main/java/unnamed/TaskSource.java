/*
 * Producer side of a cj2 task: set and trySet methods forward a result or exception to it, and
 * getTask exposes it as ei2.
 */
package unnamed;

public class TaskSource<TResult> {
    public final cj2<TResult> task;

    public TaskSource() {
        this.task = new cj2();
    }

    public TaskSource(@k0 uh2 token) {
        this();
        // this() runs first, so the task already exists when the token gets the aj2 wrapping this
        // source.
        token.a(new aj2(this));
    }

    public void setResult(TResult result) {
        this.task.a(result);
    }

    public boolean trySetResult(TResult result) {
        return this.task.b(result);
    }

    public void setException(@k0 Exception exception) {
        this.task.a(exception);
    }

    public boolean trySetException(@k0 Exception exception) {
        return this.task.b(exception);
    }

    @k0
    public ei2<TResult> getTask() {
        return this.task;
    }

    // Gives other classes direct access to the backing task
    public static cj2 taskOf(TaskSource source) {
        return source.task;
    }
}

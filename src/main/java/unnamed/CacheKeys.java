/*
 * Static factories for TaskRunner: two build through the Runtime builder (one after cached()), two
 * wrap an executor in TaskRunnerImpl, and instance returns Runtime.create() unbuilt.
 */
package unnamed;

@ImmutableClass
public class CacheKeys {

    public static TaskRunner defaultTaskRunner() {
        return Runtime.create().build();
    }

    public static TaskRunner newDefaultTaskRunner() {
        return new TaskRunnerImpl(new DefaultExecutor());
    }

    public static TaskRunner cachedTaskRunner() {
        return Runtime.create().cached().build();
    }

    public static Runtime instance() {
        return Runtime.create();
    }

    public static TaskRunner taskRunnerFor(Executor2 jb) {
        return new TaskRunnerImpl(jb);
    }
}

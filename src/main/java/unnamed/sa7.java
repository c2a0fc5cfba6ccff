/*
 * Builds JUnit suites whose runner lookup for each class passes through an overridable method of
 * this instance.
 */
package unnamed;

import org.junit.runner.Runner;
import org.junit.runners.Suite;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runners.model.InitializationError;

public class sa7 {
    public static sa7 a() {
        return new sa7();
    }

    public Runner a(RunnerBuilder b, Class<?>[] cs) throws InitializationError {
        // Wraps the builder so each class is resolved through this instance.
        return new Suite(new RunnerBuilder() {
            @Override
            public Runner runnerForClass(Class<?> c) throws Throwable {
                return sa7.this.a(b, c);
            }
        }, cs);
    }

    /**
     * Delegates straight to the given builder, and a subclass can override this to change or wrap
     * the runner chosen for each class.
     */
    public Runner a(RunnerBuilder sb, Class<?> c) throws Throwable {
        return sb.runnerForClass(c);
    }
}

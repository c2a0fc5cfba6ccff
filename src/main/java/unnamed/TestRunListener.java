/*
 * Offers empty JUnit callbacks for the start and end of a run and for each test's start, failure,
 * assumption failure, ignore and finish, so subclasses override only what they need. Marker is a
 * documented type annotation kept at runtime.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class TestRunListener {
    @Documented
    @Target({ElementType.TYPE})
    @Retention(value=RetentionPolicy.RUNTIME)
    public static @interface Marker {
    }

    public void onRunStarted(Description description) {
    }

    public void onRunFinished(Result result) throws IOException {
    }

    public void onTestStarted(Description description) {
    }

    public void onTestFailure(Failure failure) {
    }

    public void onTestAssumptionFailure(Failure failure) {
    }

    public void onTestIgnored(Description description) {
    }

    public void onTestFinished(Description description) {
    }
}

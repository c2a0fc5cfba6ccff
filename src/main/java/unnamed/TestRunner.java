package unnamed;

import org.junit.runner.JUnitCommandLineParseResult;
import org.junit.runner.Result;

/**
 * Facade for running tests.
 */
public class TestRunner {
	public final fb7 runnerBuilder = new fb7();

	/**
	 * Run the tests contained in the classes named in the <code>args</code>. If
	 * all tests run successfully, exit with a status of 0. Otherwise exit with
	 * a status of 1.
	 * 
	 * @param args
	 *            names of classes in which to find tests to run
	 */
	public static void main(String... args) {
		TestRunner runner = new TestRunner();
		// The exit status depends only on the result of this run.
		Result result = runner.runWithArgs(new r87(), args);
		System.exit(result.g() ? 0 : 1);
	}

	public Result runWithArgs(p87 console, String... args) {
		console.a().println(StringUtils.newBuilder("JUnit version ").append(rk5.a()).toString());

		JUnitCommandLineParseResult parser = JUnitCommandLineParseResult.c(args);

		// This listener is never removed, so it stays on a runner that is reused.
		addListener(new s87(console));

		return runRequest(parser.a(defaultBuilder()));
	}

	/**
	 * Run the tests contained in <code>classes</code> with the default builder.
	 * 
	 * @param classes
	 *            Classes in which to find tests
	 * @return a {@link Result} describing the test run.
	 */
	public static Result runClasses(Class<?>... classes) {
		return runClassesWith(defaultBuilder(), classes);
	}

	/**
	 * Run the tests contained in <code>classes</code> with the given builder.
	 * 
	 * @param builder
	 *            Builder for individual runners.
	 * @param classes
	 *            Classes in which to find tests
	 * @return a {@link Result} describing the test run.
	 */
	public static Result runClassesWith(sa7 builder, Class<?>... classes) {
		// A new runner is made per call, so listeners from other runs are not shared.
		TestRunner runner = new TestRunner();
		return runner.runTestClassesWith(builder, classes);
	}

	/**
	 * @return the version string
	 */
	public String getVersion() {
		return rk5.a();
	}

	/**
	 * Run the tests contained in the given classes with the default builder.
	 * 
	 * @param classNames
	 *            classes in which to find tests to run
	 */
	public Result runTestClasses(Class<?>... classNames){
		return runTestClassesWith(defaultBuilder(), classNames);
	}

	/**
	 * Run the tests contained within the classes and return a {@link Result}
	 * indicating the outcome.
	 * @param builder
	 * 			  Builder for individual runners.
	 * @param classes
	 * 			  One or more classes in which to find tests to run.
	 * @return a {@link Result} containing the details of the test run.
	 */
	public Result runTestClassesWith(sa7 builder, Class<?>... classes) {
		return runRequest(xa7.a(builder, classes));
	}

	/**
	 * Run the tests described by the given request.
	 * 
	 * @param request
	 *            A request informing which tests to run
	 */
	public Result runRequest(xa7 request) {
		return runTests(request.a());

	}
	
	/**
	 * Run the configured tests and return the result.
	 * @param request Configured test run
	 * @return Test results
	 */
	public Result runFilterRequest(jk5 request) {
		return runTests(new l97(request));
	}

	public Result runTests(za7 runner) {
		// The listener taken from the result is passed to removeListener in finally, so that
		// happens even when the run throws.
		Result result = new Result();
		eb7 listener = result.a();
		runnerBuilder.a(listener);
		try {
			runnerBuilder.c(runner.a());
			runner.a(runnerBuilder);
			runnerBuilder.a(result);
		} finally {
			removeListener(listener);
		}
		return result;
	}

	public void addListener(eb7 listener) {
		runnerBuilder.b(listener);
	}

	public void removeListener(eb7 listener) {
		runnerBuilder.c(listener);
	}
	
	/**
	 * Each call returns a new builder instance.
	 */
	public static sa7 defaultBuilder() {
		return new sa7();
	}
}

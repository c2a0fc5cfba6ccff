// Stand-in for fabric's task contracts, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for fabric's task dependency contract (the fabric library is not served): a task that
 * others may wait for, with its finished state and failure.
 */
public interface Dependency {
    void addDependency(Dependency dependency);

    boolean isFinished();

    void setFinished(boolean finished);

    void setException(Throwable throwable);

    Throwable getException();
}

// Stand-in for fabric's task contracts, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for fabric's delegate holder (the fabric library is not served): the object that keeps
 * a task's dependencies and priority.
 */
public interface DependencyHolder {
    <T extends ItemStore<Dependency> & Prioritized & Dependency> T getDelegate();
}

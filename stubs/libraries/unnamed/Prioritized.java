// Stand-in for fabric's task contracts, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import io.fabric.sdk.android.services.concurrency.Priority;

/**
 * Stand-in for fabric's prioritised task contract (the fabric library is not served).
 */
public interface Prioritized extends Comparable {
    Priority getPriority();
}

// Stand-in for fabric (not served here): only the members that the app calls.
package io.fabric.sdk.android.services.concurrency;

import unnamed.Prioritized;

/**
 * Stand-in for fabric's task priorities (io.fabric.sdk.android:fabric is not served). Tasks with a
 * higher priority come first when an executor sorts its queue.
 */
public enum Priority {
    LOW, NORMAL, HIGH, IMMEDIATE;

    public static int compareTo(Prioritized self, Object other) {
        Priority otherPriority = other instanceof Prioritized ? ((Prioritized) other).getPriority() : NORMAL;
        return otherPriority.ordinal() - self.getPriority().ordinal();
    }
}

/*
 * Lowers the running thread to background priority before running the wrapped task; the priority
 * stays lowered after the task returns.
 */
package unnamed;

import android.os.Process;

public class PriorityRunnable implements Runnable {

    public final ActiveResourcesThreadFactory threadFactory;
    public final Runnable runnable;

    public PriorityRunnable(ActiveResourcesThreadFactory factory, Runnable runnable) {
        this.threadFactory = factory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}

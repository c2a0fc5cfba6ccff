/*
 * Interface for supplying executors: a scheduled one with a core pool size, and a plain
 * ExecutorService, each built from a thread factory and a priority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Creator of executors.
 */
public interface ExecutorFactory {

    /**
     * Creates a scheduled executor.
     */
    ScheduledExecutorService newScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, int priority);

    ExecutorService newExecutor(ThreadFactory threadFactory, int priority);

}

/*
 * Coroutine dispatcher over an executor that also implements Delay. dispatch runs blocks on the
 * executor. Delayed resumes and timeouts go to the executor's scheduler when useScheduler is set,
 * and to DefaultExecutor otherwise. useScheduler starts false and changes only in updateScheduler,
 * so updateScheduler must run before scheduling can use the executor.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle

public abstract class ExecutorDispatcher2 : ExecutorDispatcher(), Delay {
    private var useScheduler = false

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Two dispatchers are equal when they wrap the same executor instance, which matches the
     * identity-based hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is ExecutorDispatcher2 && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    fun updateScheduler() {
        useScheduler = checkScheduler(executor)
    }

    override fun toString(): String = executor.toString()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(EventLoopProvider.getEventLoop().wrapTask(block))
        } catch (e: RejectedExecutionException) {
            // A rejected task is queued on DefaultExecutor instead of being dropped.
            EventLoopProvider.getEventLoop().decrementUseCount()
            DefaultExecutor.enqueue(block)
        }
    }

    override fun scheduleResumeAfterDelay(time: Long, continuation: CancellableContinuation<Unit>) {
        // Attempt to schedule the resume
        val scheduledFuture = if (useScheduler)
            // A null future, from useScheduler being false, a non-scheduled executor or a
            // rejection, sends the delay to DefaultExecutor.
            scheduleTask(ResumeRunnable(this, continuation), time, TimeUnit.MILLISECONDS) else null
        // On success, remove the task when the coroutine gets cancelled
        if (scheduledFuture != null) {
            disposeOnCancellation(continuation, scheduledFuture)
        } else {
            DefaultExecutor.scheduleResumeAfterDelay(time, continuation)
        }
    }

    override fun invokeOnTimeout(time: Long, block: Runnable): DisposableHandle {
        // Attempt to schedule the timeout
        val scheduledFuture = if (useScheduler) scheduleTask(block, time, TimeUnit.MILLISECONDS) else null
        // On success, return handle to cancel the timeout
        return if (scheduledFuture != null) {
            DisposableFutureHandle(scheduledFuture)
        } else {
            DefaultExecutor.invokeOnTimeout(time, block)
        }
    }

    /**
     * Returns null when the executor is not a ScheduledExecutorService or rejects the task; both
     * callers treat null as the signal to fall back.
     */
    private fun scheduleTask(runnable: Runnable, time: Long, unit: TimeUnit): ScheduledFuture<*>? =
        try {
            (executor as? ScheduledExecutorService)?.schedule(runnable, time, unit)
        } catch (e: RejectedExecutionException) {
            null
        }
}

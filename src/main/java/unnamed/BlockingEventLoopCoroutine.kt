/*
 * Runs a coroutine to completion on a thread that blocks until it finishes, draining an optional
 * event loop while it waits. joinBlocking repeats three steps: process one event, check for
 * completion, then park for the delay the loop returned. afterCompletion unparks the waiting
 * thread when completion happens on another thread. The event loop's use count and the time-loop
 * registration are undone in finally blocks.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingEventLoopCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractBlockingCoroutine<T>(parentContext, true) {

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        EventLoopProvider.timeSource().registerTimeLoopThread()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    if (Thread.interrupted()) throw InterruptedException().also {
                        cancelCoroutine(
                            it
                        )
                    }
                    // Without an event loop the thread parks with no time limit and relies on
                    // afterCompletion to unpark it.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE

                    if (isCompleted) break

                    EventLoopProvider.timeSource().parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            EventLoopProvider.timeSource().unregisterTimeLoopThread()
        }

        val state = this.state.unboxState()
        if (state is CompletedExceptionally) throw state.cause
        return state as T
    }

    override fun afterCompletion(state: Any?, mode: Int, suppressed: Boolean) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) LockSupport.unpark(blockedThread)
    }
}

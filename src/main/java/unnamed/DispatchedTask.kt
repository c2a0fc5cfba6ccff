/*
 * Resumes a dispatched continuation with the state a subclass supplies, turning that state into a
 * success, a failure or a cancellation. Subclasses provide getDelegate and takeState, and run
 * installs the continuation's thread context around the resume.
 */
package unnamed

import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

internal abstract class DispatchedTask<in T>(
    @JvmField
    var resumeMode: Int
) : SchedulerTask() {

    abstract fun getDelegate(): Continuation<T>

    abstract fun takeState(): Any?

    @Suppress("UNCHECKED_CAST")
    open fun <T> unbox(state: Any?): T = state as T

    fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    public override final fun run() {
        // This is read before the try so that the outer finally can still call afterTask when
        // getDelegate or takeState throws.
        val taskContext = this.taskContext
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            // checks cancellation
            val job = if (resumeMode.isCancellableMode) context[Job] else null
            val state = takeState() // NOTE: Must take state in any case, even if cancellation is requested
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            try {
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    // A CompletedExceptionally state yields its cause, and any other state, null
                    // included, is unboxed as the success value.
                    val exception = getExceptionalResult(state)
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(recoverStackTrace(exception, continuation)))
                    } else {
                        continuation.resumeWith(Result.success(unbox<T>(state)))
                    }
                }
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // Any throwable from the resume is rethrown wrapped, naming this task.
            throw DispatchException("Unexpected exception running $this", e)
        } finally {
            taskContext.afterTask()
        }
    }
}

/*
 * Bridges a finished coroutine to a Continuation3 by forwarding its final state through
 * ContinuationResumer.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that resumes [continuation] directly with its final state.
 */
class DirectContinuation<R>(
    parentContext: CoroutineContext,
    @JvmField val continuation: Continuation3<R>
) : AbstractBlockingCoroutine<R>(parentContext, true) {
    override fun G(): Int = 2

    override fun a(state: Any?, mode: Int, suppressed: Boolean) {
        // A CompletedExceptionally state resumes the continuation with its cause; any other state,
        // null included, is sent as the value, both using the given mode.
        when (state) {
            is CompletedExceptionally -> ContinuationResumer.resumeWithException(continuation, state.cause, mode)
            else -> ContinuationResumer.resumeWithValue(continuation, state, mode)
        }
    }

    override fun e(cause: Throwable): Boolean = false
}

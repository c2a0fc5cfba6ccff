/*
 * Continuation wrapper that, after resumption, passes the final state on to uCont through
 * ContinuationResumer. A CompletedExceptionally state is unwrapped and its cause goes through
 * resumeWithException, while any other state is resumed as a plain value. Its frame reports uCont
 * as the caller, has no own stack element, and always uses resume mode 2.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

private open class DispatchedContinuation<in T>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<T>
) : AbstractBlockingCoroutine<T>(context, true),
    CoroutineFrame {
    final override val callerFrame: CoroutineFrame?
        get() = uCont as CoroutineFrame?
    final override fun getStackTraceElement(): StackTraceElement? = null
    override val resumeMode: Int get() = 2

    override fun afterResume(state: Any?, mode: Int, shared: Boolean) {
        // The cause is taken out of the wrapper so uCont receives the exception itself rather than
        // the wrapper.
        if (state is CompletedExceptionally) {
            val exception = state.cause
            ContinuationResumer.resumeWithException(
                uCont,
                // mode 4 passes the exception on without stack trace recovery
                if (mode == 4) exception else recoverStackTrace(exception, uCont),
                mode
            )
        } else {
            ContinuationResumer.resume(uCont, state, mode)
        }
    }
}

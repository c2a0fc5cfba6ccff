package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchedContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.yieldUndispatched

/**
 * Yields to other coroutines of the same dispatcher, dispatching the continuation again when needed.
 */
public suspend fun yield(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val context = uCont.context
    // Cancellation is checked first, so a cancelled job throws here even when no yield takes
    // place.
    context.checkCompletion()
    // A continuation that is not dispatched has no dispatcher to yield to, so this returns at
    // once.
    val cont = uCont.intercepted() as? DispatchedContinuation<Unit> ?: return@sc Unit
    if (!cont.dispatcher.isDispatchNeeded(context)) {
        // With no dispatch needed, suspension happens only through the undispatched event loop.
        // Otherwise it returns without suspending.
        return@sc if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
    }
    cont.dispatchYield(Unit)
    COROUTINE_SUSPENDED
}

/**
 * Throws the job's cancellation exception if the job of this context is no longer active.
 */
internal fun CoroutineContext.checkCompletion() {
    val job = get(Job)
    if (job != null && !job.isActive) throw job.getCancellationException()
}

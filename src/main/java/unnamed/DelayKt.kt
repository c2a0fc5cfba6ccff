/*
 * Suspends the caller for timeMillis using the Delay found in the context's interceptor, falling
 * back to DefaultDelay.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun delay(timeMillis: Long) {
    // Zero or negative delays return at once without suspending, so 0 or -5 costs nothing.
    if (timeMillis <= 0) return
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        cont.context.delay.scheduleResumeAfterDelay(timeMillis, cont)
    }
}

/**
 * An interceptor that is not a Delay, or no interceptor at all, yields DefaultDelay.
 */
internal val CoroutineContext.delay: Delay
    get() = get(ContinuationInterceptor) as? Delay ?: DefaultDelay

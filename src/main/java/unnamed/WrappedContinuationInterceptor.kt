/*
 * Lets a legacy continuation interceptor serve as an experimental ContinuationInterceptor by
 * converting continuations between the two APIs.
 */
package unnamed

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.ContinuationInterceptor
import kotlin.coroutines.experimental.CoroutineContext

internal class WrappedContinuationInterceptor(
    val interceptor: LegacyContinuationInterceptor
) : ContinuationInterceptor {
    override val key: CoroutineContext.Key<*> get() = ContinuationInterceptor.Key
    /**
     * Converts the continuation to legacy form, lets the wrapped interceptor handle it, then
     * converts the result back.
     */
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        interceptor.interceptContinuation(continuation.toLegacyDirect()).toStandardDirect()
}

package unnamed

import kotlin.coroutines.Continuation

/**
 * Lets a two-argument suspend function be called with the legacy continuation calling convention.
 */
internal class SuspendFunctionWrapper2<T1,  T2,  R>(val function:suspend (T1, T2) -> R) : (T1, T2, LegacyContinuation<R>) -> Any? {
    // calls the suspend function with the legacy continuation adapted to a current one
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1:T1, p2:T2, continuation: LegacyContinuation<R>): Any? =
        (function as (T1, T2, Continuation<R>) -> Any?)(p1, p2, ContinuationBridge.toContinuation(continuation))
}

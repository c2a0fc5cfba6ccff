package unnamed

import kotlin.coroutines.experimental.migration.toContinuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.experimental.Continuation as ExperimentalContinuation

internal class SuspendFunctionWrapper<T1, R>(
    val function: suspend (T1) -> R
) : (T1, ExperimentalContinuation<R>) -> Any? {

    // Runs the function directly, handing it the experimental continuation adapted to a release one
    override fun invoke(p1: T1, continuation: ExperimentalContinuation<R>): Any? {
        // Returns the function's result, or the suspension marker if it suspends; no dispatcher is
        // involved.
        return function.startCoroutineUninterceptedOrReturn(p1, continuation.toContinuation())
    }
}

/*
 * Continuation wrapper that passes its context and uCont to ox6 and makes G return 3.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class ResumeModeContinuation<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ox6<T>(context, uCont) {
    override fun G(): Int = 3
}

/*
 * Wraps a given coroutine context so it can be used as a CoroutineScope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope as CoroutineScopeOwner

class ContextHolder(context: CoroutineContext) : CoroutineScopeOwner {
     override val coroutineContext: CoroutineContext = context
}

/*
 * A singleton coroutine scope whose context is the empty coroutine context, so it carries no job,
 * dispatcher or other element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope as CoroutineScopeOwner

object EmptyCoroutineScope: CoroutineScopeOwner {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}

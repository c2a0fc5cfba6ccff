/*
 * Blocking coroutine marked as scoped that passes completion exceptions to
 * handleCoroutineException with its own context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class ThrowingJob(
    parentContext: CoroutineContext, active: Boolean
) : AbstractBlockingCoroutine<Unit>(parentContext, active) {
    override val isScopedCoroutine: Boolean get() = true

    override fun handleOnCompletionException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }
}

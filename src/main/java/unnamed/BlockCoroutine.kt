/*
 * Job created inactive that, once started, launches its stored suspend block, passing itself as
 * both arguments.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class BlockCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScopeOwner.() -> Unit
) : ThrowingJob(parentContext, active = false) {
    private var block: (suspend CoroutineScopeOwner.() -> Unit)? = block

    /**
     * The block is nulled before launch, so a second start hits the error.
     */
    override fun onStart() {
        (block ?: error("Already started")).also { block = null }.startCoroutineInterceptorUnchecked(this, this)
    }
}

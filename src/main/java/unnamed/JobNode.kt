package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

/**
 * A node bound to [job] that acts as a [DisposableHandle] for it.
 */
internal abstract class JobNode<out J : Job>(
        @JvmField val job: J
) : JobNodeBase(), DisposableHandle, ExceptionHolder {
    /**
     * Disposal asks the owning job to remove this node, so job must be a JobSupport.
     */
    override fun dispose() { (job as JobSupport).a(this) }
    /**
     * A lone node always reports itself active and holds no list.
     */
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null
}

package unnamed

import kotlinx.coroutines.JobSupport

/**
 * A job that attaches itself to an optional parent job.
 */
class RootJob(
    parent: JobHandle? = null,
) : JobSupport(true) {

    /**
     * Runs during construction, before this job can be handed to anyone.
     */
    init {
        b(parent)
    }

    override fun A(): Boolean = true

    override fun w(): Boolean = true

    override fun z(): Boolean = false
}

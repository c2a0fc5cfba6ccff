/*
 * Node held by a parent job that, when invoked, calls the child's parentCancelled with the parent
 * job, ignoring the cause.
 */
package unnamed

import kotlinx.coroutines.JobSupport

class ChildHandleNode(
    parent: JobSupport,
    @JvmField val childJob: ChildJob
) : JobCancellingNode<JobSupport>(parent), ChildHandle {
    override fun invoke(cause: Throwable?) {
        childJob.parentCancelled(job)
    }

    override fun childCancelled(cause: Throwable): Boolean = job.e(cause)

    override fun toString(): String = "ChildHandle[$childJob]"
}

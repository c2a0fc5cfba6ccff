/*
 * A job completion handler that disposes the given handle whatever the cause, including null.
 */
package unnamed

class DisposeOnCompletionNode(
    job: Job,
    private val handle: DisposableHandle
) : JobNode<Job>(job) {

    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString() = "DisposeOnCompletion[$handle]"
}

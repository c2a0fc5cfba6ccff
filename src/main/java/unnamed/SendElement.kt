/*
 * Queued send that holds a state and the suspended sender's continuation. Resuming takes two
 * steps: tryResume returns a token, and completeResume finishes with it. setWaiter instead resumes
 * the sender with the closed element's send exception.
 */
package unnamed

internal class SendElement(
    override val state: Any?,
    @JvmField val continuation: CancellableContinuation<Unit>
) : Send(), InternalContinuationSelector {

    override fun tryResumeContinuation(idempotent: Any?): Any? {
        return continuation.tryResume(Unit, idempotent)
    }

    override fun completeResumeContinuation(token: Any) {
        continuation.completeResume(token)
    }

    override fun setWaiter(closed: Closed<*>) {
        continuation.resumeWith(Result.failure(closed.sendException))
    }

    override fun toString(): String = "SendElement($state)[$continuation]"
}

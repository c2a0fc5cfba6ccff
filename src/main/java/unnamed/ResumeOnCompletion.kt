/*
 * Whatever cause it is invoked with, null or not, resumes the stored continuation with Unit;
 * toString names that continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job

class ResumeOnCompletion(
    job: Job,
    val continuation: Continuation<Unit>
) : JobHandle<Job>(job) {

    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }

    override fun toString() = "ResumeOnCompletion[$continuation]"
}

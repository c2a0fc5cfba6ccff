/*
 * When the job completes, it resumes the awaiting continuation from the job's state in N.B(), and
 * the cause argument is not used. A tr6 state passes its a field with 0 to continuation.a. Any
 * other state resumes with a success wrapping yt6.c(state).
 */
package unnamed

import kotlin.Result
import kotlinx.coroutines.JobSupport

internal class ResumeAwaitOnCompletion<T>(
  job: JobSupport,
  private val continuation: ir6<T>
) : xt6<JobSupport>(job) {

  override fun e(cause: Throwable?) {
    val state = N.B()
    // check throws IllegalStateException if the state is still an lt6.
    check(state !is lt6)
    if (state is tr6)
      continuation.a(state.a, 0)
    else
      continuation.b(Result.success(yt6.c(state)))
  }

  override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}

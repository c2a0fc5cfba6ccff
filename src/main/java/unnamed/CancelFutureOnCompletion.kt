/*
 * When e is called with any cause, cancels the held future without interrupting a running task.
 */
package unnamed

import java.util.concurrent.Future

class CancelFutureOnCompletion(
    job: rt6,
    @JvmField val future: Future<*>
) : xt6<rt6>(job) {
    override fun e(cause: Throwable?) {
        future.cancel(false)
    }
    override fun toString() = "CancelFutureOnCompletion[$future]"
}

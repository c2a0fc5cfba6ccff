package unnamed

import kotlinx.coroutines.DisposableHandle as ws6

/**
 * A handle that has nothing to release.
 */
@nt6
object NonDisposableHandle : ws6, nr6 {
    override fun dispose() {} // NOOP
    /**
     * Ignores the cause, and the result is false for every input.
     */
    override fun b(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}

/*
 * Cancellation handler that disposes the wrapped handle each time it is invoked, whatever the
 * cause.
 */
package unnamed

private class DisposeOnCancel(
    private val handle: DisposableHandle
) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}

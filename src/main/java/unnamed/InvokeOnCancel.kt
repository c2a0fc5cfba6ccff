/*
 * Job node that passes each invocation's cause, possibly null, straight to the wrapped handler.
 */
package unnamed

@Suppress("PublicApiImplicitType")
private class InvokeOnCancel(
    private val handler: CompletionHandler
) : JobNode() {
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString(): String = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}

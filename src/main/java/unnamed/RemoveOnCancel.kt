/*
 * A cancel handler that removes its held node when cancelled, and whose text form names that node.
 */
package unnamed

private class RemoveOnCancel(val node: Node) : CancelHandler() {
    override fun onCancel(cause: Throwable?) { node.remove() }
    override fun toString(): String = "RemoveOnCancel[$node]"
}

/*
 * A channel subclass whose buffer always reports as both empty and full, whatever it holds.
 */
package unnamed

internal open class AlwaysTrueNode<E> : AbstractChannel<E>() {
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}

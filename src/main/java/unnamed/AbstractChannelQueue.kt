/*
 * Queue node whose result is ChannelResults.DEFAULT_RESULT; subclasses must implement onClosed.
 */
package unnamed

abstract class AbstractChannelQueue<E> : QueueNode(), ChannelQueueEntry<E> {

    override fun getResult(): Any = ChannelResults.DEFAULT_RESULT

    abstract fun onClosed(closed: ClosedChannel<*>)
}

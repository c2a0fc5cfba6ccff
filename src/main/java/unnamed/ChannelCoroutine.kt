/*
 * Coroutine that also exposes its channel through ChannelAccess and always reports itself as
 * bufferless. Exceptions go to handleCoroutineException with this coroutine's context, and when
 * the coroutine closes it closes the channel with the same cause, or with null for a normal end.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: ChannelBase<E>,
    active: Boolean
) : AbstractChannelCoroutine<E>(parentContext, channel, active), ChannelAccess<E> {

    public override val isBufferless: Boolean
        get() = true

    override fun handleException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    public override fun onClosed(cause: Throwable?) {
        channel.close(cause)
    }
}

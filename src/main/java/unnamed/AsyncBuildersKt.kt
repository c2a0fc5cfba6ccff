/*
 * Starts a producer coroutine and returns it as the channel it sends into. The context comes from
 * the scope owner, the channel from ChannelFactory with the requested capacity, and a completion
 * handler, if given, is attached before start.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

@ExperimentalApi
public fun <E> CoroutineScopeOwner.async(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val newContext = newCoroutineContext(context)
    val channel = ChannelFactory.create<E>(capacity)
    val job =
        if (start.isLazy) LazyChannelCoroutine(newContext, channel, block) else ChannelCoroutine(newContext, channel, true)
    if (onCompletion != null) job.invokeOnCompletion(onCompletion)
    job.start(start, job, block)
    return job
}

/*
 * Launches a producer coroutine that sends into a fresh channel and returns that coroutine itself
 * as the ReceiveChannel for callers to read from. Both builders follow the same steps; the second
 * also registers an optional completion callback before starting.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.newCoroutineContext

@ExperimentalCoroutinesApi
public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    // A capacity of 0 makes a rendezvous channel, where each send suspends until a receiver takes
    // the element.
    val channel = Channel<E>(capacity)
    // Combines this scope's context with the given one.
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    // The coroutine is passed as the receiver, so inside block this is the ProducerScope whose
    // sends reach the channel.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine
}

@InternalCoroutinesApi
public fun <E> CoroutineScope.produceWithHandler(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onCompletion: ((cause: Throwable?) -> Unit)? = null,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    // The handler is attached before start, so it is in place before the block begins running.
    if (onCompletion != null) {
        coroutine.invokeOnCompletion(onCompletion)
    }
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine
}

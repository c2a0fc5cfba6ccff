package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * Runs a new coroutine and **blocks** the current thread until its completion.
 *
 * When [context] has no [ContinuationInterceptor], the coroutine runs on an event loop of the current thread.
 *
 * @param context context of the coroutine.
 * @param block the coroutine code.
 */
fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScopeOwner.() -> T): T {
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: at6?
    val newContext: CoroutineContext
    // With no interceptor, the thread's own event loop is obtained and added to the context, so
    // the block runs on this thread.
    if (contextInterceptor == null) {
        // create or use the thread's event loop if no dispatcher is specified
        eventLoop = ThreadEventLoops.obtain()
        newContext = CoroutineContextBuilder.build(jt6, context + eventLoop)
    } else {
        // use the interceptor if it is an event loop that may be used from this context,
        // otherwise take the thread's current event loop, if any
        eventLoop = (contextInterceptor as? at6)?.takeIf { it.s() }
            ?: ThreadEventLoops.currentOrNull()
        // The caller's interceptor stays in the context; eventLoop may be null when this thread
        // has none.
        newContext = CoroutineContextBuilder.build(jt6, context)
    }
    val coroutine = BlockingEventLoopCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    // Returns only after the coroutine completes, holding the current thread meanwhile.
    return coroutine.joinBlocking()
}

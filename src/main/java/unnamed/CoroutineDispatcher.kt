/*
 * Base class for coroutine dispatchers. It is a context element keyed by ContinuationInterceptor,
 * so putting one in a context replaces any other interceptor there. Subclasses supply dispatch to
 * run a Runnable, and interceptContinuation wraps every continuation in a DispatchedContinuation
 * bound to this dispatcher.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Yields go through plain dispatch unless a subclass overrides this.
     */
    @InternalCoroutinesApi
    public open fun dispatchYield(context: CoroutineContext, block: Runnable): Unit = dispatch(context, block)

    // dispatching is needed by default
    @ExperimentalCoroutinesApi
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    @Deprecated(
        message = "Operator '+' on two CoroutineDispatcher objects is meaningless. " +
                "CoroutineDispatcher is a coroutine context element and `+` is a set-sum operator for coroutine contexts. " +
                "The dispatcher to the right of `+` just replaces the dispatcher the left of `+`.",
        level = DeprecationLevel.ERROR
    )
    /**
     * Returns other unchanged, but the ERROR deprecation rejects any call at compile time.
     */
    public operator fun plus(other: CoroutineDispatcher): CoroutineDispatcher = other

    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    override fun toString(): String = "$classSimpleName@$hexAddress"
}

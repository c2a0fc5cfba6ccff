/*
 * Adapts a CoroutineContinuation to the experimental continuation interface. Values and exceptions
 * are wrapped as Result success or failure and passed to the delegate's resume.
 */
package unnamed

import kotlin.coroutines.experimental.CoroutineContext

internal class DelegatedContinuation<T>(delegate: CoroutineContinuation<T>) : ExperimentalContinuation<T> {

    private val delegate: CoroutineContinuation<T>
    private val context: CoroutineContext

    init {
        this.delegate = delegate
        // The context is converted once here, so getContext returns the same object on every call.
        this.context = toExperimentalContext(delegate.context)
    }

    fun getDelegate(): CoroutineContinuation<T> {
        return delegate
    }

    override fun resume(value: T) {
        delegate.resume(Result.success(value))
    }

    override fun getContext(): CoroutineContext {
        return context
    }

    override fun resumeWithException(exception: Throwable) {
        delegate.resume(Result.failure(exception))
    }
}

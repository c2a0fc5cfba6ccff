/*
 * A callback with a coroutine context, completed by either a value or an exception.
 */
package unnamed

import kotlin.coroutines.experimental.CoroutineContext

@SinceKotlin("1.1")
interface Continuation<in T> {

    val context: CoroutineContext

    fun resume(value: T)

    fun resumeWithException(exception: Throwable)
}

package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Success and failure both arrive through the single resume call as a Result.
 */
@SinceKotlin("1.3")
interface CoroutineContinuation<in T> {

    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    val context: CoroutineContext

    /**
     * Resumes the execution of the corresponding coroutine passing a successful or failed [result] as the
     * return value of the last suspension point.
     */
    fun resume(result: Result<T>)

}

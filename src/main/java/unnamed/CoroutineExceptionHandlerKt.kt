/*
 * Passes an uncaught coroutine exception to every CoroutineExceptionHandler found by
 * ServiceLoader, then always to the current thread's uncaught-exception handler.
 */
package unnamed

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private val handlers: List<CoroutineExceptionHandler> =
    ServiceLoader
        .load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader)
        .toList()

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
        try {
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, ExceptionCombiner.combine(exception, t))
        }
    }

    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}

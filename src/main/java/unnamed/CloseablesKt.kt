package unnamed

import java.io.Closeable

@InlineOnly
inline fun <T : Closeable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        when {
            // On API 1.1 and later, closeFinally attaches a close failure to the original
            // exception as suppressed.
            apiVersionIsAtLeast(1, 1, 0) -> this.closeFinally(exception)
            this == null                 -> {
            }
            // With no pending exception, a failure from close propagates to the caller.
            exception == null            -> close()
            else                         ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // a failure while closing is dropped so the original exception is rethrown
                }
        }
    }
}

/**
 * Closes this [Closeable], suppressing possible exception or error thrown by [Closeable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 */
@SinceKotlin("1.1")
@PublishedApi
internal fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null ->
        close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // Keeps the original cause as the thrown exception, with the close failure attached to
            // it.
            cause.addSuppressed(closeException)
        }
}

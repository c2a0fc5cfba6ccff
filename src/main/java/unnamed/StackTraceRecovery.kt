package unnamed

/**
 * Returns [exception] unchanged unless this coroutine keeps a continuation
 * from which its stack trace can be recovered.
 */
internal fun BaseCoroutine<*>.tryRecoverStackTrace(exception: Throwable): Throwable {
    // Only ScopedCoroutine holds a continuation; other coroutines return exception as is.
    val continuation = (this as? ScopedCoroutine<*>)?.continuation ?: return exception
    return recoverStackTraceFrom(exception, continuation)
}

/*
 * withLock runs block under lock's monitor and returns the result; noop does nothing.
 */
package unnamed

@yl5
public inline fun <T> withLock(lock: Any, block: () -> T): T {
    return synchronized(lock, block)
}

fun noop() {}

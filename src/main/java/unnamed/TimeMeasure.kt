/*
 * Times a block by taking a mark from a time source, running the block and reading the mark's
 * elapsed value. The result is either a Double alone or a TimedValue paired with the block's
 * result; two functions use MonotonicClock.instance, and two use the receiving ScopeProvider.
 */
package unnamed

@SinceVersion(version = "1.3")
@CoroutinesMarker
fun measureTime(block: () -> Unit): Double {
    val name = MonotonicClock.instance.now()
    block()
    return name.elapsed()
}

@SinceVersion(version = "1.3")
@CoroutinesMarker
fun <T> measureTimedValue(block: () -> T): TimedValue<T> {
    val name = MonotonicClock.instance.now()
    // block() runs before elapsed() because arguments are evaluated left to right.
    return TimedValue(block(), name.elapsed())
}

@SinceVersion(version = "1.3")
@CoroutinesMarker
public fun ScopeProvider.measureTime(block: () -> Unit): Double {
    val name = now()
    block()
    return name.elapsed()
}

@SinceVersion(version = "1.3")
@CoroutinesMarker
inline fun <T> ScopeProvider.measureTimedValue(block: () -> T): TimedValue<T> {
    val timeSource = now()
    val value = block()
    return TimedValue(value, timeSource.elapsed())
}

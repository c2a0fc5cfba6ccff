/*
 * Provides inline coroutine helpers: one returns the given continuation unchanged, and the two
 * frame probes accept a continuation and do nothing with it.
 */
package unnamed

import kotlin.coroutines.Continuation as Continuation3
import kotlin.SinceKotlin as SinceVersion

@SinceVersion(version = "1.3")
inline fun <T> toContinuation(completion: Continuation3<T>): Continuation3<T> = completion

@SinceVersion(version = "1.3")
inline fun probeFrameEntered(frame: Continuation3<*>) {}

@SinceVersion(version = "1.3")
inline fun probeFrameExited(frame: Continuation3<*>) {}

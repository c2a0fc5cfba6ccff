package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * A value with the associated [duration].
 *
 * @param T specifies the type of the value.
 * @param value holds the value of this TimedValue instance.
 * @param duration holds the duration of this TimedValue instance.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public data class TimedValue<out T>(public val value: T, public val duration: Duration)

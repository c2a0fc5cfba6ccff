/*
 * Base type for durations that expose their length as a Long value.
 */
package unnamed

abstract class Duration {
    abstract val value: kotlin.Long
}

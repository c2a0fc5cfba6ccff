package unnamed

/** Creates a range from this value to the specified [that] value. */
public operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> =
    ComparableRange(this, that)

/** Specialized `rangeTo()` operator for primitive `double` type. */
@SinceKotlin("1.1")
public operator fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> = ClosedDoubleRange(this, that)

/** Checks if the specified [element] belongs to this range. */
@SinceKotlin("1.3")
@vs5
public inline operator fun <T : Comparable<T>, R> R.contains(element: T?): Boolean where R : Iterable<T>, R : ClosedRange<T> =
    element != null && contains(element)

/**
 * Throws an [IllegalArgumentException] naming [step] unless [isPositive] is true.
 */
internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    // The message includes the step, so step 0 gives "Step must be positive, was: 0."
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}

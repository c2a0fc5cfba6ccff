/*
 * A closed range of doubles whose bounds are both included. An empty range is any range where
 * start <= endInclusive is false, such as 2.0..1.0 or a range with a NaN bound. All empty ranges
 * are equal and share hash -1, while non-empty ranges are equal only when both bounds match.
 */
package unnamed

class ClosedDoubleRange(
    override val start: Double,
    override val endInclusive: Double
) : ClosedFloatingPointRange<Double> {

    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    override fun contains(value: Double): Boolean {
        // Plain comparisons are false for NaN, so a NaN value is never contained.
        return value >= start && value <= endInclusive
    }

    /**
     * Written as a negation so that a NaN bound makes the range empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        return other is ClosedDoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}

package unnamed

import kotlin.ranges.ClosedRange as Range

/**
 * Represents a range of [Comparable] values that includes its end values.
 *
 * @param T the [Comparable] type of the range values.
 */
class ClosedRange<T : Comparable<T>>
/**
 * Creates a range from the specified [start] and [endInclusive] values with both values being included in the range.
 */
(override val start: T, override val endInclusive: T) : Range<T> {

    override fun contains(value: T): kotlin.Boolean {
        return super.contains(value)
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (other is ClosedRange<*>) {
            // Any two empty ranges are equal whatever their bounds, for example 5..1 and 9..2.
            return isEmpty() && other.isEmpty() ||
                    start == other.start && endInclusive == other.endInclusive
        }
        return false
    }

    override fun hashCode(): kotlin.Int {
        // Every empty range hashes to -1 so this stays consistent with equals, which treats all
        // empty ranges as equal.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun isEmpty(): kotlin.Boolean {
        return super.isEmpty()
    }

    override fun toString(): kotlin.String {
        return "$start..$endInclusive"
    }

}

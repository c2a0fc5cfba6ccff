/*
 * Walks UInt values from first to last by a signed step stored as a UInt, so a negative step
 * subtracts through wraparound. Iteration stops after last is returned, so last has to be
 * reachable in whole steps.
 */
package unnamed

import java.util.NoSuchElementException

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
internal class IntProgressionIterator(first: UInt, last: UInt, step: Int) : UIntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step.toUInt()
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextUInt(): UInt {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}

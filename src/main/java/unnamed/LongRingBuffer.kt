/*
 * Collects Long values into a fixed-capacity LongArray, building on the spread-builder class
 * imported under the RingBuffer alias.
 */
package unnamed

import kotlin.jvm.internal.PrimitiveSpreadBuilder as RingBuffer

internal class LongRingBuffer(
    capacity: Int
) : RingBuffer<LongArray>(capacity) {
    private val buffer = LongArray(capacity)
    override fun LongArray.getSize(): Int = size

    val array: LongArray get() = toArray(buffer, LongArray(size()))
    /**
     * Writes at the current position and then advances it, so values keep insertion order.
     */
    fun add(value: Long) {
        val lastIndex = position
        position = lastIndex + 1
        buffer[lastIndex]= (value)
    }
}

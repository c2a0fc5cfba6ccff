/*
 * Fixed-capacity int collector built on PrimitiveSpreadBuilder.
 */
package unnamed

import kotlin.jvm.internal.PrimitiveSpreadBuilder as ArrayBuilder

public class IntArrayList(initialCapacity: Int)
    : ArrayBuilder<IntArray>(initialCapacity) {
    private val elementData = IntArray(initialCapacity)

    override fun IntArray.getSize(): Int = size

    fun build(): IntArray {
        // The builder's toArray copies elementData into a fresh array of size() elements.
        return toArray(elementData, IntArray(size()))
    }

    fun add(element: Int) {
        // There is no growth: the write past initialCapacity throws
        // ArrayIndexOutOfBoundsException.
        elementData[position++] = element
    }
}

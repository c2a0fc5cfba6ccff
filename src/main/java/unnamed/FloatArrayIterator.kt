/*
 * Iterates a FloatArray by index and turns an out-of-bounds read into NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

class FloatArrayIterator(private val array: FloatArray) : FloatIterator() {
    var index = 0
    override fun nextFloat(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays at array.size after the failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}

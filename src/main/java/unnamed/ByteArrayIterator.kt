/*
 * Iterates a byte array by index and turns an out-of-range read into NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

class ByteArrayIterator(val array: ByteArray) : ByteIterator() {
    var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun nextByte(): Byte {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The post-increment has already run when the read fails, so undo it to leave index at
            // the array size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}

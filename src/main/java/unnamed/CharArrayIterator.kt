/*
 * Walks a CharArray from index 0 to its end, returning one char per nextChar call.
 */
package unnamed

import java.util.NoSuchElementException

class CharArrayIterator(private val array: CharArray) : CharIterator() {

    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the post-increment so a failed call leaves index at array.size instead of
            // moving past it.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}

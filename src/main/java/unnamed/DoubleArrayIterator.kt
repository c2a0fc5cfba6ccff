package unnamed

/**
 * An iterator over an array of values of type `Double`.
 */
private class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed call leaves index at array.size; for size 2, index
            // goes 2, 3, back to 2.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}

/*
 * Overloads of iterator pick a per-type value iterator from the array's static type at compile
 * time, so byte, char, short, int, long, float, double and boolean arrays are iterated through
 * their own typed iterator classes.
 */
package unnamed

/*
 * Iterators over primitive arrays.
 */

fun iterator(array: ByteArray): ByteValueIterator = ByteArrayIterator(array)

fun iterator(array: CharArray): CharValueIterator = CharArrayIterator(array)

fun iterator(array: ShortArray): ShortValueIterator = ShortArrayIterator(array)

fun iterator(array: IntArray): IntValueIterator = IntArrayIterator(array)

fun iterator(array: LongArray): LongValueIterator = LongArrayIterator(array)

fun iterator(array: FloatArray): FloatValueIterator = FloatArrayIterator(array)

fun iterator(array: DoubleArray): DoubleValueIterator = DoubleArrayIterator(array)

fun iterator(array: BooleanArray): BooleanValueIterator = BooleanArrayIterator(array)

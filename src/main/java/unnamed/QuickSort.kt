/*
 * Sorts primitive arrays in place with a recursive quicksort and compares every element as
 * unsigned. Each element type has three overloads. sort skips empty arrays and covers the whole
 * range, partition splits a range around its middle element, and quickSort recurses on the two
 * sides of the index that partition returns. For example, [3,1,2] takes pivot 1, and one swap
 * gives [1,3,2] with index 1; the right side [3,2] then partitions to [2,3].
 */
package unnamed

@PublishedApi
internal fun sort(array: ByteArray) {
    if (array.isNotEmpty()) quickSort(array, 0, array.lastIndex)
}

@PublishedApi
internal fun partition(array: ByteArray, startIndex: Int, endIndex: Int): Int {
    var left = startIndex
    var right = endIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        // Masking with 0xFF reads a byte as 0..255, so -1 counts as 255 and sorts after 127.
        while (array[left].toInt().and(0xFF) < pivot.toInt().and(0xFF)) ++left
        while (array[right].toInt().and(0xFF) > pivot.toInt().and(0xFF)) --right
        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            ++left
            --right
        }
    }
    return left
}

@PublishedApi
internal fun quickSort(array: ByteArray, startIndex: Int, endIndex: Int) {
    val index = partition(array, startIndex, endIndex)
    // For a one-element range, partition returns start+1, so neither branch recurses.
    if (startIndex < index - 1) quickSort(array, startIndex, index - 1)
    if (index < endIndex) quickSort(array, index, endIndex)
}

@PublishedApi
internal fun sort(array: ShortArray) {
    if (array.isNotEmpty()) quickSort(array, 0, array.lastIndex)
}

@PublishedApi
internal fun partition(array: ShortArray, startIndex: Int, endIndex: Int): Int {
    var left = startIndex
    var right = endIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        // Masking with 0xFFFF reads a short as 0..65535, so negative values sort after 32767.
        while (array[left].toInt().and(0xFFFF) < pivot.toInt().and(0xFFFF)) ++left
        while (array[right].toInt().and(0xFFFF) > pivot.toInt().and(0xFFFF)) --right
        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            ++left
            --right
        }
    }
    return left
}

@PublishedApi
internal fun quickSort(array: ShortArray, startIndex: Int, endIndex: Int) {
    val index = partition(array, startIndex, endIndex)
    if (startIndex < index - 1) quickSort(array, startIndex, index - 1)
    if (index < endIndex) quickSort(array, index, endIndex)
}

@PublishedApi
internal fun sort(array: IntArray) {
    if (array.isNotEmpty()) quickSort(array, 0, array.lastIndex)
}

// Elements are compared as unsigned values.
@PublishedApi
internal fun partition(array: IntArray, startIndex: Int, endIndex: Int): Int {
    var left = startIndex
    var right = endIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        while (array[left].toUInt() < pivot.toUInt()) ++left
        while (array[right].toUInt() > pivot.toUInt()) --right
        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            ++left
            --right
        }
    }
    return left
}

@PublishedApi
internal fun quickSort(array: IntArray, startIndex: Int, endIndex: Int) {
    val index = partition(array, startIndex, endIndex)
    if (startIndex < index - 1) quickSort(array, startIndex, index - 1)
    if (index < endIndex) quickSort(array, index, endIndex)
}

@PublishedApi
internal fun sort(array: LongArray) {
    if (array.isNotEmpty()) quickSort(array, 0, array.lastIndex)
}

// Elements are compared as unsigned values.
@PublishedApi
internal fun partition(array: LongArray, startIndex: Int, endIndex: Int): Int {
    var left = startIndex
    var right = endIndex
    val pivot = array[(left + right) / 2]
    while (left <= right) {
        while (array[left].toULong() < pivot.toULong()) ++left
        while (array[right].toULong() > pivot.toULong()) --right
        if (left <= right) {
            val tmp = array[left]
            array[left] = array[right]
            array[right] = tmp
            ++left
            --right
        }
    }
    return left
}

@PublishedApi
internal fun quickSort(array: LongArray, startIndex: Int, endIndex: Int) {
    val index = partition(array, startIndex, endIndex)
    if (startIndex < index - 1) quickSort(array, startIndex, index - 1)
    if (index < endIndex) quickSort(array, index, endIndex)
}

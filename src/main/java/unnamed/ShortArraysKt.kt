package unnamed

/**
 * Returns an array of shorts with the given [size], where each element is calculated by calling the specified
 * [init] function.
 *
 * The function [init] is called for each array element sequentially starting from the first one.
 * It should return the value for an array element given its index.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public inline fun createUShortArray(size: Int, init: (Int) -> UShort): UShortArray {
    // toShort keeps the same 16 bits, so UShort 65535 is stored as short -1 and is read back as
    // 65535.
    val values = ShortArray(size)
    for (index in 0 until size) {
        values[index] = init(index).toShort()
    }
    // The result views the same array as values.
    return values.asUShortArray()
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public inline fun shortArrayOf(vararg elements: UShort): UShortArray = elements

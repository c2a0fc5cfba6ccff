package unnamed

/**
 * Creates a new array of the specified [size], where each element is calculated by calling the specified
 * [init] function.
 *
 * The function [init] is called for each array element sequentially starting from the first one.
 * It should return the value for an array element given its index.
 */
@SinceKotlin("1.3")
@cl5
@vs5
public inline fun ULongArray(size: Int, init: (Int) -> ULong): ULongArray = ULongArray(LongArray(size) { index -> init(index).toLong() })

/**
 * The vararg parameter already is a ULongArray, so it is returned without conversion.
 */
@SinceKotlin("1.3")
@cl5
@vs5
public inline fun uLongArrayOf(vararg elements: ULong): ULongArray = elements

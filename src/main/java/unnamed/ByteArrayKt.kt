@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** Returns a new `UByteArray` of a given size with the specified [init] function. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.internal.InlineOnly
inline fun initByteArray(size: Int, init: (Int) -> UByte): UByteArray {
    // Each UByte is narrowed with toByte, so values above 127 are stored as negative bytes.
    return ByteArray(size) { index -> init(index).toByte() }.asUByteArray()
}

/**
 * Returns new byte array containing the specified [elements].
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.internal.InlineOnly
inline fun byteArrayOf(vararg elements: UByte): UByteArray {
    // A vararg of UByte already arrives as a UByteArray.
    return elements
}

package unnamed

/**
 * BYTE_RANGE is 128 and BYTE_MAX is 127, equal to Byte.MAX_VALUE.
 */
internal object ByteConstants {
    const val FLAG_COUNT = 7
    /** Number of non-negative values a byte can hold. */
    const val BYTE_RANGE = Byte.MAX_VALUE + 1
    /**
     * The max value a byte can have before it wraps
     */
    const val BYTE_MAX = BYTE_RANGE - 1

    /**
     * The minimum value of type Byte
     */
    public const val MIN_VALUE: Byte = -128

    /**
     * The maximum value of type Byte
     */
    public const val MAX_VALUE: Byte = 127


    public const val SIZE_BYTES: Int = 1
    /**
     * Derived from SIZE_BYTES: 1 × 8 = 8.
     */
    public const val SIZE_BITS: Int = SIZE_BYTES * 8
}

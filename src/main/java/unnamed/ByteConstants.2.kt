package unnamed

public object ByteConstants {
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

package unnamed

public object ShortConstants {
    /**
     * The minimum value of type Short
     */
    public const val MIN_VALUE: Short = -32768

    /**
     * The maximum value of type Short
     */
    public const val MAX_VALUE: Short = 32767

    public const val SIZE_BYTES: Int = 2
    /**
     * 2 bytes × 8 bits = 16.
     */
    public const val SIZE_BITS: Int = SIZE_BYTES * Byte.SIZE_BITS
}

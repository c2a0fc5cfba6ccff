package unnamed

public object NumericConstants {
    /**
     * The minimum value of an integer.
     */
    public const val MIN_VALUE: Int = Int.MIN_VALUE
    /**
     * The maximum value of an integer.
     */
    public const val MAX_VALUE: Int = Int.MAX_VALUE
    public const val FLAG_SMALL: Int = 4
    /**
     * Int.SIZE_BITS is 32.
     */
    public const val FLAG_LARGE: Int = Int.SIZE_BITS
}

package unnamed

/** Some constants useful for working with the float data type. */
object FloatLimits {

    /** Largest finite float value, [Float.MAX_VALUE]. */
    @Suppress("MemberVisibilityCanBePrivate")
    val maxValue = Float.MAX_VALUE

    /** [Float.POSITIVE_INFINITY] */
    val positiveInfinity = Float.POSITIVE_INFINITY

    /** [Float.NEGATIVE_INFINITY] */
    val negativeInfinity = Float.NEGATIVE_INFINITY

    /** [Float.NaN] */
    val notANumber = Float.NaN

    /**
     * We use [Float.MIN_VALUE] as minimum positive value. This corresponds with 2**-149. Note that
     * unlike integral types there is a difference between 'min' and 'minPositive'.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val minPositiveValue = Float.MIN_VALUE
}

/*
 * Names Double's special values; minValue is the smallest positive double, not the most negative.
 */
package unnamed

internal object DoubleLimits {
    public val minValue: Double = Double.MIN_VALUE
    public val maxValue: Double = Double.MAX_VALUE
    public val positiveInfinity: Double = Double.POSITIVE_INFINITY
    public val negativeInfinity: Double = Double.NEGATIVE_INFINITY
    public val nan: Double = Double.NaN
}

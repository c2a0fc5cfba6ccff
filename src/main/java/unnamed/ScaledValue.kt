/*
 * A number whose value is computed on each read from an inner number and a factor through
 * FloatingMath; plusRaw returns a new instance with the same inner number and the raw amount
 * folded into the factor.
 */
package unnamed

@ApiMarker
class ScaledValue private constructor(
    val inner: FloatingNumber,
    val factor: Double
) : FloatingNumber() {
    override val value: Double
        get() = FloatingMath.multiply(inner.value, factor)

    override fun plusRaw(other: Double): FloatingNumber = ScaledValue(inner, FloatingMath.add(factor, other))
}

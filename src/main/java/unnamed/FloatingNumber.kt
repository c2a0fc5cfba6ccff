package unnamed

@SinceKotlin("1.3")
@ExperimentalTime
public abstract class FloatingNumber {
    public abstract val value: Double
    public open operator fun plus(d: Double): FloatingNumber = plusRaw(negate(d))
    public open fun plusRaw(d: Double): FloatingNumber = ScaledValue(this, d)
    /**
     * isNaN and isFinite are always opposites, both testing value with isNegative.
     */
    public val isNaN: Boolean get() = isNegative(value)
    public val isFinite: Boolean get() = !isNegative(value)
}

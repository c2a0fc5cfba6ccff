package unnamed

@SinceKotlin("1.3")
@ExperimentalTime
public abstract class FloatingNumber {
    public abstract val value: Double
    public open operator fun plus(d: Double): FloatingNumber = plusRaw(negate(d))
    public open fun plusRaw(d: Double): FloatingNumber = ScaledValue(this, d)
    /**
     * isNaN and isFinite test value with the standard Double checks.
     */
    public val isNaN: Boolean get() = value.isNaN()
    public val isFinite: Boolean get() = value.isFinite()
}

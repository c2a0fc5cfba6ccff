/*
 * Precomputes machine-epsilon-derived constants for numerical tolerances.
 */
package unnamed

object NumericConstants2
{
    @JvmField val EPSILON:Double = Math.ulp(1.0)
    @JvmField val LN_2:Double = Math.log(2.0)
    // Declaration order matters because each value reads the one before it. EPSILON is 2^-52 ≈
    // 2.22e-16, and its square root is ≈ 1.49e-8.
    @JvmField val SQRT_EPSILON:Double = Math.sqrt(EPSILON)
    @JvmField val SQRT_SQRT_EPSILON:Double = Math.sqrt(SQRT_EPSILON)
    @JvmField val INV_SQRT_EPSILON:Double = 1 / SQRT_EPSILON
    @JvmField val INV_SQRT_SQRT_EPSILON:Double = 1 / SQRT_SQRT_EPSILON
}

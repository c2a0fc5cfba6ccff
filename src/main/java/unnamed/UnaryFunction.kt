package unnamed

import kotlin.Function as BaseFunction

/**
 * Contravariant in P1 and covariant in R, so a function over a supertype can stand in for one over
 * a subtype.
 */
interface UnaryFunction<in P1, out R> : BaseFunction<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}

/*
 * Computes arity as the size of whatever a() returns, recomputed on every access.
 */
package unnamed

val z06<*>.arity: Int get() = a().size

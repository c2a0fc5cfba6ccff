package unnamed

import kotlin.reflect.KProperty

/**
 * With R contravariant and T covariant, a resolver for a supertype receiver is also accepted for
 * subtype receivers.
 */
interface Resolver<in R, out T> {
    /**
     * Resolves a value of type [T] for [thisRef] and [property].
     */
    fun resolve(thisRef: R, property: KProperty<*>): T
}

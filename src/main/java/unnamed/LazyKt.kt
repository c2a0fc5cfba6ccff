@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.InitializedLazyImpl
import kotlin.Lazy
import kotlin.reflect.KProperty

/**
 * Creates an instance of the [Lazy] that has already been initialized with the specified [value].
 */
fun <T> initializedLazy(value: T): Lazy<T> = InitializedLazyImpl(value)

/**
 * Returns the value of this [Lazy], so that it can be used as a property delegate.
 */
@kotlin.internal.InlineOnly
inline operator fun <T> Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

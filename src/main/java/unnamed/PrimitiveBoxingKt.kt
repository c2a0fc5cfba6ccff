/*
 * Wraps each primitive in its Java box type. Boolean and Byte are cast, so they get the instance
 * produced by autoboxing; the other types call the box constructor directly.
 */
package unnamed

@SinceKotlin("1.3")
@yl5
public fun Boolean.box(): java.lang.Boolean = this as java.lang.Boolean

@SinceKotlin("1.3")
@yl5
public fun Byte.box(): java.lang.Byte = this as java.lang.Byte

/**
 * A constructor call always allocates, so two boxes of the same value are never identical (===).
 */
@SinceKotlin("1.3")
@yl5
public fun Short.box(): java.lang.Short = java.lang.Short(this)

@SinceKotlin("1.3")
@yl5
public fun Int.box(): java.lang.Integer = java.lang.Integer(this)

@SinceKotlin("1.3")
@yl5
public fun Long.box(): java.lang.Long = java.lang.Long(this)

@SinceKotlin("1.3")
@yl5
public fun Float.box(): java.lang.Float = java.lang.Float(this)

@SinceKotlin("1.3")
@yl5
public fun Double.box(): java.lang.Double = java.lang.Double(this)

@SinceKotlin("1.3")
@yl5
public fun Char.box(): java.lang.Character = java.lang.Character(this)

/*
 * Picks the larger or smaller of two or three values, for any Comparable type and for each
 * primitive number type. The generic forms compare with the operators, the primitive forms defer
 * to java.lang.Math, and the three-argument forms nest the two-argument call on the last two
 * values.
 */
package unnamed

/**
 * With equal values the first argument wins: the inner call returns b, and then a >= b keeps a.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> maxOf(a: T, b: T, c: T): T = maxOf(a, maxOf(b, c))

@SinceKotlin("1.1")
public fun <T : Comparable<T>> minOf(a: T, b: T, c: T): T = minOf(a, minOf(b, c))

/**
 * On equal values a is returned, which matters when distinct objects compare as equal.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return if (a >= b) a else b
}

@SinceKotlin("1.1")
public fun <T : Comparable<T>> minOf(a: T, b: T): T {
    return if (a <= b) a else b
}

/**
 * Both bytes widen to Int and the result is one of them, so narrowing back never loses data; for
 * example, maxOf(-5, 3) gives 3.
 */
@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Byte, b: Byte): Byte = Math.max(a.toInt(), b.toInt()).toByte()

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Short, b: Short): Short = Math.max(a.toInt(), b.toInt()).toShort()

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Int, b: Int): Int = Math.max(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Long, b: Long): Long = Math.max(a, b)

/**
 * Math.max returns NaN if either argument is NaN and ranks 0.0 above -0.0, unlike a plain >=
 * comparison.
 */
@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Float, b: Float): Float = Math.max(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Double, b: Double): Double = Math.max(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Byte, b: Byte): Byte = Math.min(a.toInt(), b.toInt()).toByte()

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Short, b: Short): Short = Math.min(a.toInt(), b.toInt()).toShort()

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Int, b: Int): Int = Math.min(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Long, b: Long): Long = Math.min(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Float, b: Float): Float = Math.min(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Double, b: Double): Double = Math.min(a, b)

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Byte, b: Byte, c: Byte): Byte = Math.max(a.toInt(), Math.max(b.toInt(), c.toInt())).toByte()

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Short, b: Short, c: Short): Short = Math.max(a.toInt(), Math.max(b.toInt(), c.toInt())).toShort()

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Int, b: Int, c: Int): Int = Math.max(a, Math.max(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Long, b: Long, c: Long): Long = Math.max(a, Math.max(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Float, b: Float, c: Float): Float = Math.max(a, Math.max(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun maxOf(a: Double, b: Double, c: Double): Double = Math.max(a, Math.max(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Byte, b: Byte, c: Byte): Byte = Math.min(a.toInt(), Math.min(b.toInt(), c.toInt())).toByte()

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Short, b: Short, c: Short): Short = Math.min(a.toInt(), Math.min(b.toInt(), c.toInt())).toShort()

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Int, b: Int, c: Int): Int = Math.min(a, Math.min(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Long, b: Long, c: Long): Long = Math.min(a, Math.min(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Float, b: Float, c: Float): Float = Math.min(a, Math.min(b, c))

@vs5
@SinceKotlin("1.1")
public inline fun minOf(a: Double, b: Double, c: Double): Double = Math.min(a, Math.min(b, c))

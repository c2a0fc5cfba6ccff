// kotlin.internal.InlineOnly is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

/**
 * Forwards both Ints to UnsignedMath.divideUnsignedInt. InlineOnly lets only Kotlin callers use
 * it, and each call site inlines this body.
 */
@SinceKotlin("1.3")
@InlineOnly
public inline fun divideUnsignedInt(dividend: Int, divisor: Int): Int = UnsignedMath.divideUnsignedInt(dividend, divisor)

@SinceKotlin("1.3")
@InlineOnly
public inline fun remainderUnsignedInt(dividend: Int, divisor: Int): Int = UnsignedMath.remainderUnsignedInt(dividend, divisor)

/**
 * This is the same forwarding for Long arguments. Any zero-divisor handling comes from
 * UnsignedMath itself.
 */
@SinceKotlin("1.3")
@InlineOnly
public inline fun divideUnsignedLong(dividend: Long, divisor: Long): Long = UnsignedMath.divideUnsignedLong(dividend, divisor)

@SinceKotlin("1.3")
@InlineOnly
public inline fun remainderUnsignedLong(dividend: Long, divisor: Long): Long = UnsignedMath.remainderUnsignedLong(dividend, divisor)

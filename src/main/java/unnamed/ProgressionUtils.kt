package unnamed

import kotlin.SinceKotlin

// (a - b) mod c, always in the range 0 until c.
internal fun differenceModulo(a: UInt, b: UInt, c: UInt): UInt {
    // c must be non-zero, or the remainder throws ArithmeticException.
    val ac = a % c
    val bc = b % c
    // When ac < bc the unsigned subtraction wraps, and adding c wraps it back. For example, a=1,
    // b=3, c=4 gives ac=1, bc=3, and 1-3+4 = 2.
    return if (ac >= bc) ac - bc else ac - bc + c
}

// (a - b) mod c, always in the range 0 until c.
internal fun differenceModulo(a: ULong, b: ULong, c: ULong): ULong {
    val ac = a % c
    val bc = b % c
    return if (ac >= bc) ac - bc else ac - bc + c
}

/**
 * Calculates the final element of a bounded arithmetic progression that starts at [start],
 * moves by [step] and does not pass [end].
 *
 * If [start] is already at or past [end], returns [end].
 *
 * @param start the first element of the progression. Treated as an unsigned integer.
 * @param end the ending (inclusive) bound for the elements of the progression. Treated as an unsigned integer.
 * @param step the increment of the progression, should be non-zero. Treated as a signed integer.
 */
@SinceKotlin("1.3")
internal fun getProgressionLastElement(start: UInt, end: UInt, step: Int): UInt {
    if (step > 0) {
        // For example, start=1, end=10, step=4 gives differenceModulo(10, 1, 4)=1, so the last
        // element is 9 (1, 5, 9).
        return if (start >= end) end else end - differenceModulo(end, start, step.toUInt())
    } else if (step < 0) {
        // -Int.MIN_VALUE stays negative as an Int, but toUInt still yields its true magnitude,
        // 2147483648.
        return if (start <= end) end else end + differenceModulo(start, end, (-step).toUInt())
    } else {
        throw kotlin.IllegalArgumentException("Step is zero.")
    }
}

/**
 * Calculates the final element of a bounded arithmetic progression that starts at [start],
 * moves by [step] and does not pass [end].
 *
 * If [start] is already at or past [end], returns [end].
 *
 * @param start the first element of the progression. Treated as an unsigned integer.
 * @param end the ending (inclusive) bound for the elements of the progression. Treated as an unsigned integer.
 * @param step the increment of the progression, should be non-zero. Treated as a signed integer.
 */
@SinceKotlin("1.3")
internal fun getProgressionLastElement(start: ULong, end: ULong, step: Long): ULong {
    if (step > 0) {
        return if (start >= end) end else end - differenceModulo(end, start, step.toULong())
    } else if (step < 0) {
        // -Long.MIN_VALUE stays negative as a Long, but toULong still yields its magnitude, 2^63.
        return if (start <= end) end else end + differenceModulo(start, end, (-step).toULong())
    } else {
        throw kotlin.IllegalArgumentException("Step is zero.")
    }
}

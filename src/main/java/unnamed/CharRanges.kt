/*
 * Fixed bounds of the UTF-16 char range and its surrogate subranges, plus a char's byte width and
 * the hex radix.
 */
package unnamed

object CharRanges {
    const val MIN_CHAR = '\u0000'
    const val MAX_CHAR = '\uffff'
    const val MIN_HIGH_SURROGATE = '\uD800'
    const val MAX_HIGH_SURROGATE = '\uDBFF'
    const val MIN_LOW_SURROGATE = '\uDC00'
    const val MAX_LOW_SURROGATE = '\uDFFF'
    const val MIN_SURROGATE = '\uD800'
    const val MAX_SURROGATE = '\uDFFF'

    const val CHAR_BYTES = 2

    const val HEX_RADIX = 16
}

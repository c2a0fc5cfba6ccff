/*
 * Holds Long bounds and bit sizes as compile-time constants.
 */
package unnamed

object NumericConstants3 {
    /**
     * Written as minus MAX minus one because 9223372036854775808 overflows a Long literal.
     */
    const val MIN_LONG: Long = -9223372_036854_775807L - 1L  // 0x8000_0000_0000_0000
    const val MAX_LONG: Long = 9223372_036854_775807L      // 0x7FFF_FFFF_FFFF_FFFF
    const val BYTE_SIZE_BITS: Int = 8
    const val LONG_SIZE_BITS: Int = java.lang.Long.SIZE
}

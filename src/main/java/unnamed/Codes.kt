/*
 * Holds three consecutive integer constants, counting up from zero.
 */
package unnamed

object Codes {
    const val FIRST = 0
    const val SECOND = 1
    const val THIRD = 2
}

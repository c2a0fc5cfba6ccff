/*
 * Declares a contract for supplying a default dk6 type, on top of what ih6 requires.
 */
package unnamed

interface BuiltInsTypeHolder : ih6 {
    fun getDefaultType(): dk6
}

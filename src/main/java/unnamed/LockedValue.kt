/*
 * Holds one object and prints it as Empty[value] from toString.
 */
package unnamed

internal class LockedValue(@JvmField val locked: Any) {

    override fun toString(): String {
        return "Empty[$locked]"
    }
}

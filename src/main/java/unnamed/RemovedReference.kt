/*
 * Wraps a bx6 reference and labels it as removed in its string form.
 */
package unnamed

class RemovedReference(@JvmField val ref: bx6) {

    override fun toString(): String {
        return "Removed[$ref]"
    }
}

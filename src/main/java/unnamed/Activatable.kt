/*
 * Adds to Handle a check of whether the item is active.
 */
package unnamed

interface Activatable : Handle {
    fun isActive(): Boolean
}

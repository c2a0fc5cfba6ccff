/*
 * A collection that adds indexed lookup whose result may be null.
 */
package unnamed

interface ItemCollection : Collection<dp6> {
    operator fun get(index: Int): dp6?
}

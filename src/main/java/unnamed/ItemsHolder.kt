/*
 * Extends CachedItemBase with access to a mutable list of items.
 */
package unnamed

interface ItemsHolder : CachedItemBase {
    fun getItems(): MutableList<Item>
}

/*
 * A base item that also exposes its details as a cached item.
 */
package unnamed

interface DetailsProvider : BaseItem {
    val details: BaseCachedItem
}

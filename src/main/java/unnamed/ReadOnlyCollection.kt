/*
 * A Collection view that passes size, membership checks and iteration to the wrapped set. Equality
 * and hash code depend only on the set contents, so any two instances, even of different
 * subclasses, are equal when their sets are equal.
 */
package unnamed

/**
 * Immutable collection for storing objects in a set
 * Some set operations supported
 */
open class ReadOnlyCollection<CollectionElement>(
    val set: Set<CollectionElement>
) : Collection<CollectionElement> {

    override val size get() = set.size

    override fun contains(element: CollectionElement) = set.contains(element)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadOnlyCollection<*>) return false
        return set == other.set
    }

    override fun hashCode(): Int {
        return set.hashCode()
    }

    override fun toString() = CollectionFormatter.format(this)
    override fun containsAll(elements: Collection<CollectionElement>) = set.containsAll(elements)

    override fun isEmpty() = set.isEmpty()

    override fun iterator(): Iterator<CollectionElement> = set.iterator()
}

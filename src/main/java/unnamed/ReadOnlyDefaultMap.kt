package unnamed

/**
 * A read-only [Map] view that wraps [map]. Plain lookups return the values of [map];
 * [valueOrDefault] falls back to [default] if the key is not present in [map].
 * Note, that implementation of this map can be not serializable
 * even in case of wrapping map being serializable.
 */
public class ReadOnlyDefaultMap<K, V>(
        override val map: Map<K, V>,
        private val default: (K) -> V
) : DefaultingMap<K, V>, Map<K, V> by map {

    /**
     * Equality and hash follow the wrapped map, so this view matches any map with the same
     * entries.
     */
    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

    @Suppress("UNCHECKED_CAST")
    private fun V?.withDefault(key: K): V = if (this == null && !map.containsKey(key)) default(key) else this as V

    override fun valueOrDefault(key: K): V {
        return map[key].withDefault(key)
    }
}

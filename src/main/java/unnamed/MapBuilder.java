/*
 * Collects entries into an insertion-ordered map presized for the expected count, with chainable
 * put and putAll, and returns a read-only map from build.
 */
package unnamed;

import dagger.internal.DaggerCollections;
import java.util.Collections;
import java.util.Map;

/** Class to help build immutable maps */
public final class MapBuilder<K, V> {

    public final Map<K, V> map;

    public MapBuilder(int size) {
        this.map = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
    }

    public static <K, V> MapBuilder<K, V> create(int initialSize) {
        return new MapBuilder<K, V>(initialSize);
    }

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public MapBuilder<K, V> putAll(Map<K, V> source) {
        map.putAll(source);
        return this;
    }

    public Map<K, V> build() {
        // An empty builder yields the shared empty map; otherwise the result is a read-only view
        // of the live map, so later puts still show through it.
        return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.<K, V>emptyMap();
    }

}

/*
 * Iterates over map entries, wrapping each entry whose value is a LazyField in a LazyFieldEntry
 * and returning other entries unchanged; hasNext and remove pass straight to the underlying
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator<K> implements Iterator {
	public Iterator<Map.Entry<K, Object>> delegate;

	public MapEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
		this.delegate = iterator;
	}

	@Override
	public final boolean hasNext() {
		return this.delegate.hasNext();
	}

	@Override
	public final Object next() {
		Map.Entry entry = this.delegate.next();
		if (entry.getValue() instanceof LazyField) {
			return new LazyFieldEntry<>(entry, null);
		}
		return entry;
	}

	@Override
	public final void remove() {
		this.delegate.remove();
	}
}

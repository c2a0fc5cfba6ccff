/*
 * Contract for a store that holds items, adds one and reports emptiness.
 */
package unnamed;

import java.util.Collection;

public interface ItemStore<T> {
    public boolean isEmpty();

    public Collection<T> getItems();

    public void add(T item);
}

/*
 * Read-only iterator over a MapOwner's entries that drains the overflow map's entries before the
 * entry list. The overflow iterator is created on first use and then kept.
 */
package unnamed;

import java.util.Iterator;

public final class MapEntryIterator2 implements Iterator {

    public final MapOwner owner;
    public int index;
    public Iterator iterator;

    private Iterator entryIterator() {
        if (iterator == null) {
            iterator = MapOwner.overflowEntries(owner).entrySet().iterator();
        }
        return iterator;
    }

    // Walks the overflow map first, then the entry list from last to first
    public MapEntryIterator2(MapOwner smallMap) {
        this.owner = smallMap;
        // Starting at the list size makes the list part yield its last entry first; e.g. size 3
        // yields indexes 2, 1, 0.
        this.index = MapOwner.entryList(owner).size();
    }

    public MapEntryIterator2(MapOwner smallMap, AccessMarker marker) {
        this(smallMap);
    }

    @Override
    public boolean hasNext() {
        // List entries count only while index lies in 1..size, so if the list has shrunk below the
        // saved index, only overflow entries remain.
        return (index > 0 && index <= MapOwner.entryList(owner).size())
                || entryIterator().hasNext();
    }

    @Override
    public Object next() {
        return (entryIterator().hasNext())
                ? entryIterator().next()
                : MapOwner.entryList(owner).get(--index);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}

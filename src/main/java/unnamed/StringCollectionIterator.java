/*
 * Read-only iterator over the strings of a StringCollection. It forwards hasNext and next to an
 * iterator obtained once in the constructor.
 */
package unnamed;

import java.util.Iterator;

public final class StringCollectionIterator implements Iterator {
    public final StringCollection collection;
    public Iterator<String> delegate;

    public StringCollectionIterator(StringCollection stringCollection) {
        this.collection = stringCollection;
        delegate = StringCollection.getStrings(collection).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.delegate.next();
    }

    @Override
    public final void remove() {
        // Removal is refused, so the collection cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }

}

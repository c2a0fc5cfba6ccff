/*
 * Read-only list iterator over the list that ProtoList.getList returns for the given ProtoList,
 * starting at the given index. Movement and index queries pass to that list's iterator, while add,
 * set and remove always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
	public ListIterator<String> delegate;
	public final int startIndex;
	public final ProtoList list;

	public StringListIterator(ProtoList list, int index) {
		this.list = list;
		startIndex = index;
		// listIterator throws IndexOutOfBoundsException when the index is below 0 or above the
		// list size.
		this.delegate = ProtoList.getList(list).listIterator(index);
	}

	@Override
	public final void add(Object obj) {
		// The cast runs first, so a non-String argument fails with ClassCastException rather than
		// UnsupportedOperationException.
		String str = (String) obj;
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean hasNext() {
		return this.delegate.hasNext();
	}

	@Override
	public final boolean hasPrevious() {
		return this.delegate.hasPrevious();
	}

	@Override
	public final Object next() {
		return this.delegate.next();
	}

	@Override
	public final int nextIndex() {
		return this.delegate.nextIndex();
	}

	@Override
	public final Object previous() {
		return this.delegate.previous();
	}

	@Override
	public final int previousIndex() {
		return this.delegate.previousIndex();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void set(Object obj) {
		String str = (String) obj;
		throw new UnsupportedOperationException();
	}
}

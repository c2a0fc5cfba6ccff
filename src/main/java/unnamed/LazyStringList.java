/*
 * List of strings whose backing list holds each entry as a String, a zzdu or a raw byte[],
 * converting an entry to String only when it is read. get converts an entry and may write the
 * String back so later reads skip decoding. remove and set convert the displaced entry with
 * asString without caching it. addAll, index add, addLazy, clear and index remove call
 * ensureMutable first and then bump modCount. EMPTY is frozen once at class load and is shared as
 * IMMUTABLE_EMPTY.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringList extends FreezableList implements LazyList, RandomAccess {
    public static final LazyList IMMUTABLE_EMPTY;
    public static final LazyStringList EMPTY = new LazyStringList();
    /**
     * Raw backing store whose elements are String, zzdu or byte[]. Anything else makes get or
     * asString throw ClassCastException.
     */
    public final List<Object> values;

    public LazyStringList() {
        this(10);
    }

    @Override
    public final boolean add(Object element) {
        return super.add(element);
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        ensureMutable();
        Collection elements = collection;
        // A LazyList source is copied through its unmodifiable raw view, so its zzdu and byte[]
        // entries arrive as they are.
        if (collection instanceof LazyList) {
            elements = ((LazyList) collection).asUnmodifiableList();
        }

        boolean changed = this.values.addAll(index, elements);
        // modCount rises even when nothing was added, for example with an empty collection.
        this.modCount += 1;
        return changed;
    }

    public LazyStringList(ArrayList<Object> values) {
        this.values = values;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return this.addAll(this.size(), collection);
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int capacity) {
        // Capacity must hold the current elements. With 3 entries, capacity 2 throws
        // IllegalArgumentException, while capacity 5 gives a copy of the raw entries with room for
        // 5.
        if (capacity < this.size()) {
            throw new IllegalArgumentException();
        } else {
            ArrayList copy = new ArrayList(capacity);
            copy.addAll(this.values);
            return new LazyStringList(copy);
        }
    }

    public LazyStringList(int capacity) {
        this((ArrayList) (new ArrayList(capacity)));
    }

    @Override
    public final Object getRaw(int index) {
        return this.values.get(index);
    }

    @Override
    public final void clear() {
        ensureMutable();
        this.values.clear();
        this.modCount += 1;
    }

    @Override
    public final boolean equals(Object other) {
        return super.equals(other);
    }

    @Override
    public final Object get(int index) {
        Object raw = this.values.get(index);
        if (raw instanceof String) {
            return (String) raw;
        } else if (raw instanceof zzdu) {
            zzdu lazy = (zzdu) raw;
            String decoded = lazy.zzb();
            // The decoded String replaces the zzdu only when a() on it returns true; otherwise the
            // next get decodes it again.
            if (lazy.a()) {
                this.values.set(index, decoded);
            }

            return decoded;
        } else {
            // Any entry that is neither a String nor a zzdu is taken to be a byte[].
            byte[] bytes = (byte[]) raw;
            String decoded = Utf8Util.decodeUtf8(bytes);
            // Cache the decoded string only when the bytes were valid UTF-8
            if (Utf8Util.isValidUtf8(bytes)) {
                this.values.set(index, decoded);
            }

            return decoded;
        }
    }

    @Override
    public final void addLazy(zzdu lazy) {
        ensureMutable();
        this.values.add(lazy);
        this.modCount += 1;
    }

    @Override
    public final LazyList asReadOnly() {
        // A mutable list is handed out behind a ProtoList wrapper, while an already frozen list is
        // returned as itself.
        return (LazyList) (this.isMutable() ? new ProtoList(this) : this);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final boolean remove(Object element) {
        return super.remove(element);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return super.retainAll(collection);
    }

    @Override
    public final Object set(int index, Object element) {
        // The cast rejects non-String values with ClassCastException before the mutability check
        // runs.
        String string = (String) element;
        ensureMutable();
        // Returns the displaced entry converted by asString, leaving modCount unchanged.
        return asString(this.values.set(index, string));
    }

    @Override
    public final int size() {
        return this.values.size();
    }

    static {
        // EMPTY is created by its field initializer before this block runs. Freezing it here
        // therefore happens before IMMUTABLE_EMPTY, the same instance, is assigned.
        EMPTY.makeImmutable();
        IMMUTABLE_EMPTY = EMPTY;
    }

    @Override
    public final void add(int index, Object element) {
        String string = (String) element;
        ensureMutable();
        this.values.add(index, string);
        this.modCount += 1;
    }

    @Override
    public final List<?> asUnmodifiableList() {
        return Collections.unmodifiableList(this.values);
    }

    public static String asString(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else {
            return value instanceof zzdu ? ((zzdu) value).zzb() : Utf8Util.decodeUtf8((byte[]) value);
        }
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        Object removed = this.values.remove(index);
        this.modCount += 1;
        return asString(removed);
    }

    @Override
    public final boolean isMutable() {
        return super.isMutable();
    }
}

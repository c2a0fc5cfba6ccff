/*
 * In-memory store that keeps one value in a field and ignores the Context argument, so every
 * context shares the same value.
 */
package unnamed;

import android.content.Context;

public class SingleContextStore<T> extends ContextStore<T> {
    public T storedValue;
    public SingleContextStore() {
        this(null);
    }

    public SingleContextStore(ContextStoreSource<T> source) {
        super(source);
    }

    @Override
    public void save(Context context, T t) {
        storedValue = t;
    }

    @Override
    public void clear(Context context) {
        // After clear, load returns null, just as it does before any save.
        storedValue = null;
    }

    @Override
    public T load(Context context) {
        return storedValue;
    }

}

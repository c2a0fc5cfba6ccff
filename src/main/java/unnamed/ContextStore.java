package unnamed;

import android.content.Context;

/** Written for SingleContextStore, which extends it; no library type fits. */
public abstract class ContextStore<T> {
    public final ContextStoreSource<T> source;

    public ContextStore(ContextStoreSource<T> source) {
        this.source = source;
    }

    public abstract void save(Context context, T t);

    public abstract void clear(Context context);

    public abstract T load(Context context);
}

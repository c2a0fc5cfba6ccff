/*
 * Glide resource wrapping one non-null value that needs no cleanup.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ValueResource<T> implements Resource<T> {
    public final T value;


    public ValueResource(@NonNull T value) {
        // Glide's checkNotNull throws on null, so get never returns null.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        // Uses the value's runtime class, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }

    @Override
    @NonNull
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        // Reports a fixed size of 1 whatever the value holds.
        return 1;
    }

    @Override
    public void recycle() {
    }
}

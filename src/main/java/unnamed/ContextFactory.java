package unnamed;

import android.content.Context;

/**
 * Produces a value of type {@code T} from a {@link Context}.
 *
 * @param <T> The type of the value returned by {@link #create(android.content.Context)}.
 */
public interface ContextFactory<T> {
    /**
     * Whether each call returns a new instance is up to the implementation.
     */
    T create(Context context);
}

/*
 * Picks a Glide DataRewinder factory for a data object and builds a rewinder for it. An exact
 * class match wins, then any registered factory whose class is a supertype, and otherwise a
 * pass-through rewinder. Registration and lookup synchronize on the registry, so they can run from
 * different threads.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.util.Preconditions;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WrapperRegistry {

    /**
     * Fallback factory that wraps any object unchanged; its getDataClass throws, so it must never
     * be passed to register.
     */
    public static final DataRewinder.Factory<?> EMPTY_FACTORY = new DataRewinder.Factory<Object>() {
        @NonNull
        @Override
        public DataRewinder<Object> build(@NonNull Object object) {
            return new PassThroughWrapper(object);
        }

        @NonNull
        @Override
        public Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    /**
     * Keyed by the exact data class, so registering a second factory for the same class replaces
     * the first.
     */
    public final Map<Class<?>, DataRewinder.Factory<?>> factories = new HashMap<>();

    public synchronized void register(@NonNull DataRewinder.Factory<?> factory) {
        factories.put(factory.getDataClass(), factory);
    }

    @NonNull
    public synchronized <T> DataRewinder<T> wrap(@NonNull T instance) {
        Preconditions.checkNotNull(instance);
        DataRewinder.Factory<T> factory = (DataRewinder.Factory<T>) factories.get(instance.getClass());
        if (factory == null) {
            // Couldn't find one by the concrete class, might be we get some superclass or interface such as Runnable
            // Use the first factory whose target class is a supertype of the instance
            for (DataRewinder.Factory<?> tempFactory : factories.values()) {
                Class<?> targetClass = tempFactory.getDataClass();
                if (targetClass.isAssignableFrom(instance.getClass())) {
                    factory = (DataRewinder.Factory<T>) tempFactory;
                    break;
                }
            }
        }
        factory = (DataRewinder.Factory<T>) (factory == null ? EMPTY_FACTORY : factory);
        return factory.build(instance);
    }

    /**
     * Rewinder that returns the wrapped object unchanged on every call and holds nothing to
     * release.
     */
    public static final class PassThroughWrapper implements DataRewinder<Object> {

        public final Object value;

        public PassThroughWrapper(@NonNull Object value) {
            this.value = value;
        }

        @NonNull
        @Override
        public Object rewindAndGet() {
            return value;
        }

        @Override
        public void cleanup() {
            // Nothing to do
        }
    }
}

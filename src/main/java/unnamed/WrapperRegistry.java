package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WrapperRegistry {

    /**
     * Fallback for instances no factory matches; the wrapper just returns the object.
     */
    public static final WrapperFactory<?> EMPTY_FACTORY = new WrapperFactory<Object>() {
        @NonNull
        @Override
        public Wrapper<Object> build(@NonNull Object object) {
            return new PassThroughWrapper(object);
        }

        // This throws, so EMPTY_FACTORY must never be passed to register(), which calls it.
        @NonNull
        @Override
        public Class<Object> getTargetClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    public final Map<Class<?>, WrapperFactory<?>> factories = new HashMap<>();

    /**
     * A second factory for the same target class replaces the first.
     */
    public synchronized void register(@NonNull WrapperFactory<?> factory) {
        factories.put(factory.getTargetClass(), factory);
    }

    @NonNull
    public synchronized <T> Wrapper<T> wrap(@NonNull T instance) {
        Checks.checkNotNull(instance);
        // The exact runtime class is tried first, and it wins over any supertype match.
        WrapperFactory<T> factory = (WrapperFactory<T>) factories.get(instance.getClass());
        if (factory == null) {
            // Couldn't find one by the concrete class, might be we get some superclass or interface such as Runnable
            // Use the first factory whose target class is a supertype of the instance
            for (WrapperFactory<?> tempFactory : factories.values()) {
                Class<?> targetClass = tempFactory.getTargetClass();
                if (targetClass.isAssignableFrom(instance.getClass())) {
                    factory = (WrapperFactory<T>) tempFactory;
                    break;
                }
            }
        }
        // wrap() never returns null: an unmatched instance is passed through unchanged.
        factory = (WrapperFactory<T>) (factory == null ? EMPTY_FACTORY : factory);
        return factory.build(instance);
    }

    public static final class PassThroughWrapper implements Wrapper<Object> {

        public final Object value;

        public PassThroughWrapper(@NonNull Object value) {
            this.value = value;
        }

        @NonNull
        @Override
        public Object getValue() {
            return value;
        }

        /**
         * Holds only a reference, so there is nothing to release.
         */
        @Override
        public void recycle() {
            // Nothing to do
        }
    }
}

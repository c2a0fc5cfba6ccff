/*
 * Builds a ClassProcessor for any class that Adaptable is assignable from, and returns null for
 * every other class.
 */
package unnamed;

/**
 * Creates processors for classes assignable to {@link Adaptable}.
 */
public class ClassFilterFactory extends AdapterFactory {

    @Override
    public Processor createAdapter(Class<?> clazz) {
        if (isSupported(clazz)) {
            return new ClassProcessor(clazz);
        }

        return null;
    }

    public boolean isSupported(Class<?> clazz) {
        return Adaptable.class.isAssignableFrom(clazz);
    }
}

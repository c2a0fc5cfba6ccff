/*
 * Runtime-retained annotation for methods that supplies an int map key through Dagger's MapKey
 * mechanism.
 */
package unnamed;

import dagger.MapKey;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An {@code int}-valued key.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@MapKey
public @interface IntKey {

    /**
     * The int used as the entry's map key.
     */
    int value();
}

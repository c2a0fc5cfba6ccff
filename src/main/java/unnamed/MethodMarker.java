/*
 * Method annotation listing string values; requireAll defaults to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface MethodMarker {

    boolean requireAll() default true;

    String[] value();
}

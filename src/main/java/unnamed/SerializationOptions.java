package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps this readable by reflection. Both flags default to true, so the bare
 * annotation changes nothing.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializationOptions {

    /**
     * If the field should be ignored when serializing
     * @return true if the field should be serialized
     */
    boolean serialize() default true;

    /**
     * If the field should be ignored when deserializing
     * @return true if the field should be deserialized
     */
    boolean deserialize() default true;

}

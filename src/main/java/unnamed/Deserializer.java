package unnamed;

import java.lang.reflect.Type;

/**
 * type is the full target Type, so generic targets can be described.
 */
public interface Deserializer<T> {

  T deserialize(JsonContext context, Type type, DeserializationContext deserializationContext);

}

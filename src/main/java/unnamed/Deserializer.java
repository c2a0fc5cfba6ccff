/*
 * Contract for turning a Gson JSON element into a T, given the target type and context.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import java.lang.reflect.Type;

public interface Deserializer<T> {

  T deserialize(JsonElement context, Type type, JsonDeserializationContext deserializationContext);

}

/*
 * Process-wide cache of schemas per message class. A cache miss asks schemaFactory and stores the
 * result with putIfAbsent, so every caller ends up with the first schema stored for a class.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {

  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  public static SchemaRegistry getInstance() {
    return INSTANCE;
  }

  public final SchemaFactory schemaFactory = new ReflectionSchemaFactory();

  public final ConcurrentMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap<Class<?>, Schema<?>>();

  public final <T> Schema<T> getSchema(Class<T> messageType) {
    Internal.a(messageType, "messageType");
    Schema<T> schema = (Schema<T>) this.schemaCache.get(messageType);
    if (schema == null) {
      schema = schemaFactory.a(messageType);
      Internal.a(messageType, "messageType");
      Internal.a(schema, "schema");
      // If two threads miss at once, both may get a schema from the factory, but the thread that
      // loses the race drops its own schema and returns the one already stored.
      Schema<T> existing = (Schema<T>) this.schemaCache.putIfAbsent(messageType, schema);
      if (existing != null) {
        schema = existing;
      }
    }
    return schema;
  }

  /**
   * Looks up by the runtime class, so an instance of a subclass uses the subclass's schema.
   */
  public final <T> Schema<T> getSchema(T message) {
    return getSchema((Class<T>) message.getClass());
  }
}

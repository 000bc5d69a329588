package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Gives each message class its schema, made once from the message info of its dynamicMethod. */
public class SchemaRegistry {
  public static final SchemaRegistry INSTANCE = new SchemaRegistry();
  /**
   * The same object as INSTANCE under a second name.
   */
  public static final SchemaRegistry instance = INSTANCE;

  private final Map<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

  SchemaRegistry() {
  }

  public final Schema schemaFor(Object message) {
    Class<?> type = message.getClass();
    Schema schema = schemas.get(type);
    if (schema == null) {
      schema = (Schema) ((ProtoMessage) message).dynamicMethod(3, null);
      // Two threads may both build a schema; putIfAbsent keeps the first, so every caller gets the
      // same instance.
      Schema previous = schemas.putIfAbsent(type, schema);
      if (previous != null) {
        schema = previous;
      }
    }
    return schema;
  }
}

/*
 * Defines a message of a version and a nested Segment, and Envelope carries a Route as its
 * payload. dynamicMethod reports an initialized byte for selector 1. For selectors 3 to 7 it
 * serves the message info, instances, builders, DEFAULT_INSTANCE and the parser.
 */
package unnamed;

public final class Route extends GeneratedMessage<Route, ProtoBuilder>
implements MessageOrBuilder {
  public static final Route DEFAULT_INSTANCE;
  private int version;
  private Segment segment;
  /**
   * Holds 2 until the fall-through below overwrites it.
   */
  private byte initialized = 2;

  private static volatile MessageParser<Route> PARSER;

  private Route() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf(this.initialized);
      }
      case 2: {
        Object[] cStruct = {"", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Route();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Route> parser = PARSER;
        if (parser == null) {
          synchronized (Route.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    // Only unmatched selectors get here, and the byte becomes 0 when schema is null and 1
    // otherwise.
    this.initialized = (schema == null) ? (byte) 0 : (byte) 1;
    return null;
  }

  static {
    Route message = new Route();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Route.class, message);
  }
}

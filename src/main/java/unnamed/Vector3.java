/*
 * Defines a message with x and y ints and a bitField declared after them. dynamicMethod maps
 * selector 1 to init byte 1. Selectors 3 to 7 map to the message info, a new Vector3, a builder,
 * DEFAULT_INSTANCE or a parser created on first request, and newBuilder starts from
 * DEFAULT_INSTANCE.
 */
package unnamed;

public final class Vector3 extends GeneratedMessage<Vector3, ProtoBuilder>
implements MessageOrBuilder {
  public static final Vector3 DEFAULT_INSTANCE;

  public int x;

  public int y;

  public int bitField;

  private static volatile MessageParser<Vector3> PARSER;

  private Vector3() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Four entries, with the only verifier last, at index 3.
        Object[] cStruct = {"", "", "", RestoreError.COLOR_ALPHA_VERIFIER};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Vector3();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Vector3> parser = PARSER;
        if (parser == null) {
          synchronized (Vector3.class) {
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
    // Selectors with no case, such as 2, return null and change no state.
    return null;
  }

  static {
    Vector3 message = new Vector3();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Vector3.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

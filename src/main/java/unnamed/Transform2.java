/*
 * Defines a message combining a flags int, three Segment references and an Envelope, so it reaches
 * Route, Segment and Sequence through nesting. dynamicMethod returns an initialized byte for
 * selector 1 and resets it on unmatched selectors. For selectors 3 to 7 it gives the message info,
 * a new instance, a builder, DEFAULT_INSTANCE or the parser.
 */
package unnamed;

public final class Transform2 extends GeneratedMessage<Transform2, ProtoBuilder>
implements MessageOrBuilder {
  public static final Transform2 DEFAULT_INSTANCE;
  private int flags;
  private Segment origin;
  private Segment scale;
  private Segment offset;
  private Envelope rotation;
  /**
   * Begins at 2. dynamicMethod(2, schema) sets it to 0 for a null schema and to 1 otherwise.
   */
  private byte initialized = 2;
  private static volatile MessageParser<Transform2> PARSER;

  private Transform2() {
    // Reads the shared empty list; the value is not used.
    ProtoArrayList<Object> emptyList = ProtoArrayList.EMPTY_LIST;
  }

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf(this.initialized);
      }
      case 2: {
        // Five entries, no verifiers.
        Object[] cStruct = {"", "", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Transform2();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Transform2> parser = PARSER;
        if (parser == null) {
          synchronized (Transform2.class) {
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
    this.initialized = (schema == null) ? (byte) 0 : (byte) 1;
    return null;
  }

  static {
    Transform2 message = new Transform2();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Transform2.class, message);
  }
}

/*
 * Defines a message of a version and a nested Sequence, and Route and Transform2 hold Segment
 * references. dynamicMethod returns the initialized byte for selector 1. For selectors 3 to 7 it
 * returns message info from a two-entry array, a new Segment, a builder, DEFAULT_INSTANCE or the
 * shared parser.
 */
package unnamed;

public final class Segment extends GeneratedMessage<Segment, ProtoBuilder>
implements MessageOrBuilder {
  public static final Segment DEFAULT_INSTANCE;
  private int version;
  private Sequence sequence;
  private byte initialized = 2;

  private static volatile MessageParser<Segment> PARSER;

  private Segment() {}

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
        return new Segment();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Segment> parser = PARSER;
        if (parser == null) {
          synchronized (Segment.class) {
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
    // For example, method 8 maps to 7, matches no case and lands here, setting the byte from
    // whether schema is null.
    this.initialized = (schema == null) ? (byte) 0 : (byte) 1;
    return null;
  }

  static {
    Segment message = new Segment();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Segment.class, message);
  }
}

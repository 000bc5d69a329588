/*
 * Defines a message of an index, a long offset, a length and a stride, and Segment and Request
 * embed it. dynamicMethod returns an initialized byte for selector 1 and recomputes it on
 * unmatched selectors. Otherwise it serves the message info, instances, builders, DEFAULT_INSTANCE
 * and a lazily created parser.
 */
package unnamed;

public final class Sequence extends GeneratedMessage<Sequence, ProtoBuilder>
implements MessageOrBuilder {
  public static final Sequence DEFAULT_INSTANCE;
  public int index;
  public long offset;
  public int length;
  public int stride;
  private byte initialized = 2;

  private static volatile MessageParser<Sequence> PARSER;

  private Sequence() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf(this.initialized);
      }
      case 2: {
        Object[] cStruct = {"", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Sequence();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Sequence> parser = PARSER;
        // The fast path skips the lock once PARSER is published, and the volatile read guarantees
        // the parser seen is fully constructed.
        if (parser == null) {
          synchronized (Sequence.class) {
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
    Sequence message = new Sequence();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Sequence.class, message);
  }
}

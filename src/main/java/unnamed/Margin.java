package unnamed;

/**
 * Defines a message with a bitField, two ints and a boolean, and NodeRef embeds it as its target.
 * dynamicMethod gives a constant init byte of 1 and message info from a four-entry array with no
 * verifiers. It also returns fresh instances, builders, DEFAULT_INSTANCE and a single shared
 * parser.
 */
public final class Margin extends GeneratedMessage<Margin, ProtoBuilder>
implements MessageOrBuilder {
  public static final Margin DEFAULT_INSTANCE;

  public int bitField;

  public int left;

  public boolean collapsed;

  public int spacing;

  private static volatile MessageParser<Margin> PARSER;

  private Margin() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        Object[] cStruct = {"", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Margin();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // Copying the volatile field into a local keeps the fast path to one volatile read. The
        // re-read inside synchronized stops two first callers from each storing a parser.
        MessageParser<Margin> parser = PARSER;
        if (parser == null) {
          synchronized (Margin.class) {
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
    return null;
  }

  static {
    Margin message = new Margin();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Margin.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

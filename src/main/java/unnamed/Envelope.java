/*
 * Defines an extendable message holding a version and a Route payload, built through
 * ExtendableBuilder rather than ProtoBuilder. It keeps an initialized byte that dynamicMethod
 * reports for selector 1 and overwrites on unmatched selectors. The static block creates and
 * registers DEFAULT_INSTANCE.
 */
package unnamed;

public final class Envelope extends ExtendableMessage<Envelope, ExtendableBuilder>
implements MessageOrBuilder {
  public static final Envelope DEFAULT_INSTANCE;
  private int version;
  private Route payload;
  /**
   * Starts at 2 and changes only through the fall-through assignment at the end of dynamicMethod.
   */
  private byte initialized = 2;
  private static volatile MessageParser<Envelope> PARSER;

  private Envelope() {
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
        Object[] cStruct = {"", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Envelope();
      }
      case 4: {
        return (new ExtendableBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Envelope> parser = PARSER;
        if (parser == null) {
          synchronized (Envelope.class) {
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
    // Reached when no case matches, for example method 2. A null schema stores 0 and anything else
    // stores 1, and a later dynamicMethod(1, ...) returns that byte.
    this.initialized = (schema == null) ? (byte) 0 : (byte) 1;
    return null;
  }

  static {
    Envelope message = new Envelope();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Envelope.class, message);
  }
}

/*
 * Defines a message holding a mode, four String fields initialized to empty, a Sequence header,
 * timeout and retries ints, and an AuthInfo. Selector 1 returns an initialized byte, and unmatched
 * selectors replace it. Selectors 3 to 7 give the message info, a new Request, a builder,
 * DEFAULT_INSTANCE and the parser.
 */
package unnamed;

public final class Request extends GeneratedMessage<Request, ProtoBuilder>
implements MessageOrBuilder {
  public static final Request DEFAULT_INSTANCE;
  public int mode;
  public String path = "";
  public String host = "";
  public String query = "";
  public String body = "";
  public Sequence header;
  public int timeout;
  public int retries;
  public AuthInfo auth;
  /**
   * Starts at 2, a value that is neither of the 0 or 1 written at the end of dynamicMethod.
   */
  private byte initialized = 2;
  private static volatile MessageParser<Request> PARSER;

  private Request() {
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
        // Nine entries and no verifiers.
        Object[] cStruct = {"", "", "", "", "", "", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE,
            "", cStruct);
      }
      case 3: {
        return new Request();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Request> parser = PARSER;
        if (parser == null) {
          synchronized (Request.class) {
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
    Request message = new Request();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Request.class, message);
  }
}

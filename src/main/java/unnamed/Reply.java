/*
 * Defines a message with two ints and three String fields that start empty rather than null.
 * Selector 1 reports an initialized byte, which dynamicMethod rewrites when it gets a selector no
 * case handles. Selectors 3 to 7 give the message info, a new Reply, a builder, DEFAULT_INSTANCE
 * and the parser.
 */
package unnamed;

public final class Reply extends GeneratedMessage<Reply, ProtoBuilder>
implements MessageOrBuilder {
  public static final Reply DEFAULT_INSTANCE;
  public int status;
  public String message = "";

  public String contentType = "";

  public String location = "";

  public int code;

  private byte initialized = 2;

  private static volatile MessageParser<Reply> PARSER;

  private Reply() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf(this.initialized);
      }
      case 2: {
        Object[] cStruct = {"", "", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Reply();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Reply> parser = PARSER;
        if (parser == null) {
          synchronized (Reply.class) {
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
    // For example, dynamicMethod(2, null) stores 0 and returns null, while a non-null schema
    // stores 1.
    this.initialized = (schema == null) ? (byte) 0 : (byte) 1;
    return null;
  }

  static {
    Reply message = new Reply();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Reply.class, message);
  }
}

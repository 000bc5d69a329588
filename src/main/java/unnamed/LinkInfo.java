/*
 * Defines a small message with a bitField and one int. dynamicMethod returns 1 for selector 1. For
 * selectors 3 to 7 it returns the message info, a new LinkInfo, a builder, DEFAULT_INSTANCE or a
 * lazily built parser.
 */
package unnamed;

public final class LinkInfo extends GeneratedMessage<LinkInfo, ProtoBuilder>
implements MessageOrBuilder {
  public static final LinkInfo DEFAULT_INSTANCE;
  public int bitField;
  public int padding;
  private static volatile MessageParser<LinkInfo> PARSER;

  private LinkInfo() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Three entries, with the single verifier last, at index 2.
        Object[] cStruct = {"", "", RestoreError.LINK_SOURCE_VERIFIER};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new LinkInfo();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<LinkInfo> parser = PARSER;
        if (parser == null) {
          synchronized (LinkInfo.class) {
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
    LinkInfo message = new LinkInfo();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(LinkInfo.class, message);
  }

  /**
   * Builders come from the shared DEFAULT_INSTANCE, which the static block sets during class
   * initialization before this method can run.
   */
  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

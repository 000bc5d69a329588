package unnamed;

/**
 * Defines a message that references a Margin target and carries a bitField and a source int.
 * dynamicMethod is a selector table shifted by one: 1 gives init byte 1, 3 the message info, 4 a
 * new NodeRef, 5 a builder, 6 DEFAULT_INSTANCE and 7 the parser.
 */
public final class NodeRef extends GeneratedMessage<NodeRef, ProtoBuilder>
implements MessageOrBuilder {
  public static final NodeRef DEFAULT_INSTANCE;
  public Margin target;
  public int bitField;
  public int source;
  private static volatile MessageParser<NodeRef> PARSER;

  private NodeRef() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Four entries, with the verifier at index 2.
        Object[] cStruct = {"", "", RestoreError.NODE_Y_VERIFIER, ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new NodeRef();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<NodeRef> parser = PARSER;
        if (parser == null) {
          synchronized (NodeRef.class) {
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
    // DEFAULT_INSTANCE is assigned before registration, so the registered object and the field are
    // the same instance.
    NodeRef message = new NodeRef();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(NodeRef.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

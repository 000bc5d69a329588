/*
 * Defines a message with a bitField int, two more ints and a long duration. dynamicMethod selects
 * by method minus one: init flag 1, message info, a new FrameRecord, a ProtoBuilder,
 * DEFAULT_INSTANCE or the cached parser. Other selectors return null, and newBuilder hands out
 * builders started from DEFAULT_INSTANCE.
 */
package unnamed;

public final class FrameRecord extends GeneratedMessage<FrameRecord, ProtoBuilder>
implements MessageOrBuilder {
  public static final FrameRecord DEFAULT_INSTANCE;
  public int bitField;
  public int type;
  public int total;
  public long duration;
  private static volatile MessageParser<FrameRecord> PARSER;

  private FrameRecord() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Six entries for newMessageInfo, with the two verifiers at indices 2 and 4.
        Object[] cStruct = {"", "", RestoreError.FRAME_HEIGHT_VERIFIER, "", RestoreError.FRAME_DEPTH_VERIFIER, ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new FrameRecord();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<FrameRecord> parser = PARSER;
        if (parser == null) {
          synchronized (FrameRecord.class) {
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
    // Runs once at class initialization, so DEFAULT_INSTANCE is set before newBuilder or any
    // dynamicMethod case can read it.
    FrameRecord message = new FrameRecord();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(FrameRecord.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

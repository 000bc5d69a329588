/*
 * Defines a message with a bitField and two ints. dynamicMethod reports a constant init byte of 1.
 * For selectors 3 to 7 it returns the message info, a new SizeSpec, a builder, DEFAULT_INSTANCE or
 * the shared parser, and newBuilder starts builders from DEFAULT_INSTANCE.
 */
package unnamed;

public final class SizeSpec extends GeneratedMessage<SizeSpec, ProtoBuilder>
implements MessageOrBuilder {
  public static final SizeSpec DEFAULT_INSTANCE;

  public int bitField;

  public int width;

  public int shrink;

  private static volatile MessageParser<SizeSpec> PARSER;

  private SizeSpec() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Five entries, with verifiers at indices 2 and 4. Both verifier objects are also used by
        // ColorSpec.
        Object[] cStruct = {"", "", RestoreError.COLOR_GREEN_VERIFIER, "", RestoreError.COLOR_ALPHA_VERIFIER};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new SizeSpec();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<SizeSpec> parser = PARSER;
        if (parser == null) {
          synchronized (SizeSpec.class) {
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
    // Runs once per class initialization, before any static method can read DEFAULT_INSTANCE.
    SizeSpec message = new SizeSpec();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(SizeSpec.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

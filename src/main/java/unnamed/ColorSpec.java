/*
 * Defines a message with four public int fields, all driven through dynamicMethod. That method
 * maps an integer selector to the init flag, the message info, a new instance, a builder, the
 * shared default instance or a lazily created parser. The static block builds and registers
 * DEFAULT_INSTANCE, and newBuilder starts builders from it.
 */
package unnamed;

public final class ColorSpec extends GeneratedMessage<ColorSpec, ProtoBuilder>
implements MessageOrBuilder {
  public static final ColorSpec DEFAULT_INSTANCE;

  public int bitField;

  public int code;

  public int blue;

  public int table;

  private static volatile MessageParser<ColorSpec> PARSER;

  private ColorSpec() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    // Selectors are shifted down by one, so method 1 reaches case 0 and method 7 reaches case 6.
    // Method 2, or any value below 1 or above 7, returns null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        Object[] cStruct = {"", "", RestoreError.COLOR_GREEN_VERIFIER, "", RestoreError.COLOR_BLUE_VERIFIER, "", RestoreError.COLOR_ALPHA_VERIFIER};
        return newMessageInfo(
            DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new ColorSpec();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<ColorSpec> parser = PARSER;
        if (parser == null) {
          synchronized (ColorSpec.class) {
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
    ColorSpec message = new ColorSpec();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(ColorSpec.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

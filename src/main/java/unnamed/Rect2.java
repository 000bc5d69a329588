/*
 * Defines a message of six int fields. dynamicMethod answers selector 1 with a constant 1.
 * Selectors 3 to 7 return the message info, a new Rect2, a builder, DEFAULT_INSTANCE or a parser
 * created once on first request.
 */
package unnamed;

public final class Rect2 extends GeneratedMessage<Rect2, ProtoBuilder>
implements MessageOrBuilder {
  public static final Rect2 DEFAULT_INSTANCE;

  public int left;

  public int top;

  public int right;

  public int bottom;

  public int padX;

  public int padY;

  private static volatile MessageParser<Rect2> PARSER;

  private Rect2() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Seven entries with a single verifier at the last index, 6. The same verifier object also
        // appears in ColorSpec, SizeSpec and Vector3.
        Object[] cStruct = {"", "", "", "", "", "", RestoreError.COLOR_ALPHA_VERIFIER};
        return newMessageInfo(DEFAULT_INSTANCE,
            "", cStruct);
      }
      case 3: {
        return new Rect2();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Rect2> parser = PARSER;
        if (parser == null) {
          synchronized (Rect2.class) {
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
    Rect2 message = new Rect2();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Rect2.class, message);
  }
}

/*
 * Message type with no fields, handled entirely through dynamicMethod, which supplies the default
 * instance, builders, new instances and a parser built once on first request. Its message info is
 * made from a fixed info string with no objects array.
 */
package unnamed;

public final class EmptyMessage extends ProtoMessage<EmptyMessage, ProtoBuilder> implements ProtoMessageOrBuilder
{
  private EmptyMessage()
  {
    ByteString empty = ByteString.EMPTY;
  }
  
  @Override
  protected final Object dynamicMethod(int method, Object o)
  {
    // 0: memoized initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
    switch (method - 1)
    {
    default: 
      return null;
    case 0: 
      // A method value of 1 maps here through the subtraction, and the answer is always the byte
      // 1.
      return (byte)1;
    case 2: 
      // No objects array is passed, since this type declares no fields.
      return newMessageInfo(DEFAULT_INSTANCE, "\000\000", null);
    case 3: 
      return new EmptyMessage();
    case 4: 
      return new ProtoBuilder(DEFAULT_INSTANCE);
    case 5: 
      return DEFAULT_INSTANCE;
    case 6: 
      ProtoParser<EmptyMessage> protoParser = parser;
      // Double-checked: only a null first read takes the class lock, and the repeat read under it
      // keeps racing threads from storing two parsers.
      if (protoParser == null) {
        synchronized (EmptyMessage.class)
        {
          protoParser = parser;
          if (protoParser == null)
          {
            protoParser = new LazyParser(DEFAULT_INSTANCE);
            parser = protoParser;
          }
        }
      }
      return protoParser;
    }
  }
  
  private static volatile ProtoParser<EmptyMessage> parser;
  /**
   * Static initializers run in textual order, so this instance exists before the static block
   * below registers it.
   */
  public static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();
  
  static
  {
    ProtoMessage.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
  }
}

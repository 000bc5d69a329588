/*
 * Defines a message with a bitField, an int duration and a long ticks count. dynamicMethod treats
 * its first argument as a one-based selector. It returns init byte 1, the message info, a new
 * TimerSample, a ProtoBuilder, DEFAULT_INSTANCE or the parser, and newBuilder builds from
 * DEFAULT_INSTANCE.
 */
package unnamed;

public final class TimerSample extends GeneratedMessage<TimerSample, ProtoBuilder>
implements MessageOrBuilder {
  public static final TimerSample DEFAULT_INSTANCE;
  public int bitField;
  public int duration;
  public long ticks;
  private static volatile MessageParser<TimerSample> PARSER;

  private TimerSample() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Four entries, with the verifier at index 2.
        Object[] cStruct = {"", "", RestoreError.TIMER_TIMESTAMP_VERIFIER, ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new TimerSample();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // The class object is the lock, so concurrent first callers serialize and all receive the
        // one parser stored.
        MessageParser<TimerSample> parser = PARSER;
        if (parser == null) {
          synchronized (TimerSample.class) {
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
    TimerSample message = new TimerSample();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(TimerSample.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

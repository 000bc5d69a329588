/*
 * Defines a message with seven public numeric fields, two of them long. dynamicMethod answers
 * selector calls as follows: 1 gives a constant init byte of 1, 3 the message info, 4 a fresh
 * Counter, 5 a builder, 6 DEFAULT_INSTANCE and 7 the cached parser. newBuilder starts from
 * DEFAULT_INSTANCE.
 */
package unnamed;

public final class Counter extends GeneratedMessage<Counter, ProtoBuilder>
implements MessageOrBuilder {
  public static final Counter DEFAULT_INSTANCE;
  public int count;
  public long totalBytes;
  public int errors;
  public int retries;
  public long lastSeen;
  public int shards;
  public int epoch;
  private static volatile MessageParser<Counter> PARSER;

  private Counter() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Nine entries are passed unchanged to newMessageInfo, with the two verifiers at indices 6
        // and 8. Inserting or removing entries shifts their positions.
        Object[] cStruct = {"", "", "", "", "", "", RestoreError.COUNTER_SHARDS_VERIFIER, "", RestoreError.COUNTER_EPOCH_VERIFIER};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new Counter();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<Counter> parser = PARSER;
        if (parser == null) {
          synchronized (Counter.class) {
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
    Counter message = new Counter();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(Counter.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

/*
 * Defines a flat message of ten public fields, three ints and seven booleans, with no nested
 * messages or verifiers. dynamicMethod always reports an init byte of 1. It also serves the
 * message info, new instances, builders, DEFAULT_INSTANCE and one parser shared by all callers.
 */
package unnamed;

public final class FilterOptions extends GeneratedMessage<FilterOptions, ProtoBuilder>
implements MessageOrBuilder {
  public static final FilterOptions DEFAULT_INSTANCE;

  public int low;

  public int high;

  public int kernel;

  public boolean invert;

  public boolean smooth;

  public boolean clamp;

  public boolean mirror;

  public int radius;

  public boolean fast;

  public boolean enabled;

  private static volatile MessageParser<FilterOptions> PARSER;

  private FilterOptions() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Ten entries, matching the count of declared instance fields, with no verifier objects.
        Object[] cStruct = {"", "", "", "", "", "", "", "", "", ""};
        return newMessageInfo(
            DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new FilterOptions();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // The volatile PARSER is read once without the lock, then re-read under the class lock, so
        // only one DefaultMessageParser is ever stored.
        MessageParser<FilterOptions> parser = PARSER;
        if (parser == null) {
          synchronized (FilterOptions.class) {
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
    FilterOptions message = new FilterOptions();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(FilterOptions.class, message);
  }
}

/*
 * Defines a two-int message, driven entirely through dynamicMethod. Selector 1 returns init byte
 * 1. Selectors 3 to 7 return the message info, a new instance, a builder, DEFAULT_INSTANCE and a
 * lazily cached parser.
 */
package unnamed;

public final class PlayerStat extends GeneratedMessage<PlayerStat, ProtoBuilder>
implements MessageOrBuilder {
  public static final PlayerStat DEFAULT_INSTANCE;
  public int score;
  public int level;
  private static volatile MessageParser<PlayerStat> PARSER;

  private PlayerStat() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Three entries, with the verifier at index 2.
        Object[] cStruct = {"", "", RestoreError.PLAYER_LEVEL_VERIFIER};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new PlayerStat();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        MessageParser<PlayerStat> parser = PARSER;
        if (parser == null) {
          synchronized (PlayerStat.class) {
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
    // Selector 2, and any selector outside 1 and 3 to 7, ends here with null.
    return null;
  }

  static {
    PlayerStat message = new PlayerStat();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(PlayerStat.class, message);
  }
}

/*
 * Defines a message with four int fields and a boolean. dynamicMethod shifts the selector by one
 * and returns init byte 1, the message info, a new ProfileHeader, a ProtoBuilder, DEFAULT_INSTANCE
 * or the shared parser. The static block registers DEFAULT_INSTANCE, which newBuilder then uses to
 * start builders.
 */
package unnamed;

public final class ProfileHeader extends GeneratedMessage<ProfileHeader, ProtoBuilder>
implements MessageOrBuilder {
  public static final ProfileHeader DEFAULT_INSTANCE;
  public int major;
  public int minor;
  public int patch;
  public int build;
  public boolean stable;
  private static volatile MessageParser<ProfileHeader> PARSER;

  private ProfileHeader() {}

  @Override
  protected final Object dynamicMethod(int method, Object schema) {
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
        // Six entries are passed as-is to newMessageInfo, with the one verifier at index 2.
        Object[] cStruct = {"", "", RestoreError.HEADER_MINOR_VERIFIER, "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", cStruct);
      }
      case 3: {
        return new ProfileHeader();
      }
      case 4: {
        return (new ProtoBuilder<>(DEFAULT_INSTANCE));
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // At most one parser is created, because the null check is repeated under the class lock
        // before PARSER is written.
        MessageParser<ProfileHeader> parser = PARSER;
        if (parser == null) {
          synchronized (ProfileHeader.class) {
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
    ProfileHeader message = new ProfileHeader();
    DEFAULT_INSTANCE = message;
    registerDefaultInstance(ProfileHeader.class, message);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}

/*
 * Holds three fixed converters that turn flag bytes into immutable messages through
 * ProtoMessage.parseFrom with the empty extension registry; two of them yield StringList.
 */
package unnamed;

/** Converters of flag bytes into the messages that proto flags hold. */
public final class ProtoParsers {
  public static final BytesConverter<BackupItemListRequest> APP_ALLOWLIST_PARSER =
      bytes -> parse(BackupItemListRequest.DEFAULT_INSTANCE, bytes);
  public static final BytesConverter<StringList> DENYLIST_PARSER = bytes -> parse(StringList.DEFAULT_INSTANCE, bytes);
  public static final BytesConverter<StringList> WRITER_SERVICE_PARSER =
      bytes -> parse(StringList.DEFAULT_INSTANCE, bytes);

  private ProtoParsers() {
  }

  private static <T extends ProtoMessage> T parse(T defaultInstance, byte[] bytes) {
    try {
      return ProtoMessage.parseFrom(defaultInstance, bytes);
    } catch (edy e) {
      // Any edy from the parse or the required-field check comes out unchecked here, with the
      // cause kept.
      throw new IllegalArgumentException("Flag bytes are not a valid message", e);
    }
  }
}

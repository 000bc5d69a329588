package unnamed;

/** The type of a packet between the devices (1 handshake, 4 authorization, 12 error, as the transport dispatches them). Each value's number is its position. */
public enum BackupType implements ProtoEnum {
  PACKET_TYPE_UNSPECIFIED,
  HANDSHAKE,
  REQUEST_SUPPORTED_TYPES,
  SUPPORTED_TYPES,
  AUTHORIZATION,
  REQUEST_SUMMARY,
  SUMMARY,
  REQUEST_ITEM,
  ITEM,
  TRANSFER_COMPLETED,
  CALENDAR,
  P2P_TOKEN,
  ERROR;

  private static final EnumVerifiers VERIFIER = new EnumVerifiers();

  /** The value of a number, or null for a number the enum does not define. */
  public static BackupType forNumber(int number) {
    // Negative numbers, and numbers past ERROR (12), give null.
    BackupType[] values = values();
    return number >= 0 && number < values.length ? values[number] : null;
  }

  public static EnumVerifiers verifier() {
    return VERIFIER;
  }

  @Override
  public int getNumber() {
    // The number is the ordinal. The transport's dispatch by number (1, 4, 12) depends on this
    // exact order.
    return ordinal();
  }
}

package unnamed;

/** A kind of data that a restore can bring over. Each value's number is its position. */
public enum BackupConfig implements ProtoEnum {
  UNKNOWN,
  CALENDARS,
  CONTACTS,
  PHOTOS,
  VIDEOS,
  MMS_ATTACHMENTS,
  IOS_WHATSAPP;

  private static final EnumVerifiers VERIFIER = new EnumVerifiers();

  /** The value of a number, or null for a number the enum does not define. */
  public static BackupConfig forNumber(int number) {
    BackupConfig[] values = values();
    // Negative numbers, and numbers at or past the count of values, give null.
    return number >= 0 && number < values.length ? values[number] : null;
  }

  public static EnumVerifiers verifier() {
    return VERIFIER;
  }

  @Override
  public int getNumber() {
    // The number is the ordinal. Reordering the constants, or inserting one mid-list, changes
    // every later number.
    return ordinal();
  }
}

package unnamed;

/** The kind of an app data item. Each value's number is its position. */
public enum Category implements ProtoEnum {
  UNKNOWN,
  FORMAT;

  private static final EnumVerifiers VERIFIER = new EnumVerifiers();

  /** The value of a number, or null for a number the enum does not define. */
  public static Category forNumber(int number) {
    Category[] values = values();
    // A negative number or one past the last value gives null, not an exception.
    return number >= 0 && number < values.length ? values[number] : null;
  }

  public static EnumVerifiers verifier() {
    return VERIFIER;
  }

  @Override
  public int getNumber() {
    // The number is the position, so new values must go at the end to keep numbers stable.
    return ordinal();
  }
}

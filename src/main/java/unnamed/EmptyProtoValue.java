package unnamed;

/** The shared empty value that a message constructor reads before setting its fields. */
public final class EmptyProtoValue {
  public static final EmptyProtoValue EMPTY = new EmptyProtoValue();

  /**
   * Private, so EMPTY is the only instance and may be compared by identity.
   */
  private EmptyProtoValue() {
  }
}

package unnamed;

/** Shared empty values and the wrapping of freshly written message bytes. */
public final class ByteStrings {
  public static final ByteData EMPTY = ByteString.EMPTY;
  public static final PrimitiveList emptyList = IntLists.EMPTY;

  private ByteStrings() {
  }

  /** The bytes an output filled completely, wrapped without a copy. */
  public static ByteData wrapBytes(CodedOutput output, byte[] bytes) {
    // Checked first, since the array is then taken without a copy.
    output.checkNoSpaceLeft();
    return ByteString.wrap(bytes);
  }
}

package unnamed;

/** Tags of the wire format: field number in the high bits, wire type in the low three. */
public final class TagUtil {
  private TagUtil() {
  }

  public static int makeTag(int fieldNumber, int wireType) {
    // For example, field 1 with wire type 2 gives 10; wireType must fit in three bits.
    return (fieldNumber << 3) | wireType;
  }

  public static int getFieldNumber(int tag) {
    // The unsigned shift means a tag with the top bit set never gives a negative field number.
    return tag >>> 3;
  }

  public static int getWireType(int tag) {
    // The low three bits give a value from 0 to 7.
    return tag & 7;
  }
}

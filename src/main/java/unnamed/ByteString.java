package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Immutable bytes (a bytes field's value). ProtoBytes, ecs and ByteData are further names; the
 * values made here are of all of them.
 */
public abstract class ByteString {
  /**
   * Returned by wrap for every empty array; b is the same object.
   */
  public static final ByteData EMPTY = new ByteData(new byte[0]);
  public static final ByteData b = EMPTY;

  final byte[] bytes;
  private int hash;

  ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteData copyFrom(byte[] bytes) {
    return copyFrom(bytes, 0, bytes.length);
  }

  public static ByteData copyFrom(byte[] bytes, int offset, int length) {
    // Copies the range; a length past the array's end is filled with zero bytes.
    return new ByteData(Arrays.copyOfRange(bytes, offset, offset + length));
  }

  public static ByteData copyFromUtf8(String text) {
    return new ByteData(text.getBytes(StandardCharsets.UTF_8));
  }

  /** Takes the array without copying it; the caller must not change it afterwards. */
  static ByteData wrap(byte[] bytes) {
    return bytes.length == 0 ? EMPTY : new ByteData(bytes);
  }

  public final int size() {
    return bytes.length;
  }

  public final boolean isEmpty() {
    return bytes.length == 0;
  }

  public final byte byteAt(int index) {
    return bytes[index];
  }

  public final byte[] toByteArray() {
    // A copy, so callers cannot change these bytes.
    return bytes.clone();
  }

  public final byte[] toBytes() {
    return toByteArray();
  }

  public final String toStringUtf8() {
    return new String(bytes, StandardCharsets.UTF_8);
  }

  public final boolean isValidUtf8() {
    return ProtoInternals.isValidUtf8(bytes, 0, bytes.length);
  }

  /** A coded input reading these bytes. */
  public final CodedInputStream newCodedInput() {
    return CodedInput.newInstance(bytes, 0, bytes.length);
  }

  public final CodedInputStream newInput() {
    return newCodedInput();
  }

  @Override
  public final boolean equals(Object other) {
    // Equal when the bytes are equal, whatever the subclass.
    return other == this || (other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes));
  }

  @Override
  public final int hashCode() {
    int h = hash;
    // Zero means not yet computed, so a real hash of 0 is stored as 1 and computed once.
    if (h == 0) {
      h = Arrays.hashCode(bytes);
      hash = h == 0 ? 1 : h;
    }
    return hash;
  }

  @Override
  public final String toString() {
    // Shows only the size, never the content.
    return "<ByteString size=" + bytes.length + ">";
  }
}

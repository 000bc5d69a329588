/*
 * Writes encoded output into a caller-given byte array whose size must equal the encoded length: a
 * write that would pass the end throws an IOException, and checkNoSpaceLeft confirms the array was
 * filled exactly.
 */
package unnamed;

import java.io.IOException;

/** A {@link CodedOutput} into a byte array of the exact size. */
final class ArrayEncoder extends CodedOutput {
  private final byte[] buffer;
  private int position;

  ArrayEncoder(byte[] buffer) {
    this.buffer = buffer;
  }

  @Override
  void writeRawByte(int value) throws IOException {
    if (position == buffer.length) {
      throw new IOException("CodedOutput was writing to a flat byte array and ran out of space.");
    }
    buffer[position++] = (byte) value;
  }

  @Override
  void writeRawBytes(byte[] value, int offset, int length) throws IOException {
    // Comparing against the room left rather than position + length keeps a huge length from
    // overflowing the sum.
    if (length > buffer.length - position) {
      throw new IOException("CodedOutput was writing to a flat byte array and ran out of space.");
    }
    System.arraycopy(value, offset, buffer, position, length);
    position += length;
  }

  @Override
  public void checkNoSpaceLeft() {
    if (position != buffer.length) {
      throw new IllegalStateException("Did not write as much data as expected.");
    }
  }
}

/*
 * Buffers encoded bytes and writes them to the stream only when the buffer fills or a write is
 * larger than the space left. Bytes stay buffered until flushBuffer runs.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** A {@link CodedOutput} into a stream through a buffer; position is the buffered byte count. */
public final class StreamEncoder extends CodedOutput {
  private final OutputStream stream;
  private final byte[] buffer;
  public int position;

  StreamEncoder(OutputStream stream, int bufferSize) {
    this.stream = stream;
    // The buffer holds at least 20 bytes; for example, a requested size of 8 gives 20.
    this.buffer = new byte[Math.max(bufferSize, 20)];
  }

  /** Writes the buffered bytes to the stream. */
  public void flushBuffer() throws IOException {
    stream.write(buffer, 0, position);
    position = 0;
  }

  @Override
  void writeRawByte(int value) throws IOException {
    if (position == buffer.length) {
      flushBuffer();
    }
    buffer[position++] = (byte) value;
  }

  @Override
  void writeRawBytes(byte[] value, int offset, int length) throws IOException {
    if (length <= buffer.length - position) {
      System.arraycopy(value, offset, buffer, position, length);
      position += length;
      return;
    }
    // A write longer than the free space flushes the buffered bytes first and then goes straight
    // to the stream, so the byte order is kept.
    flushBuffer();
    stream.write(value, offset, length);
  }

  @Override
  public void checkNoSpaceLeft() {
    throw new UnsupportedOperationException("spaceLeft() can only be called on outputs backed by a byte array.");
  }
}

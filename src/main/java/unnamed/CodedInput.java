/*
 * Reads varints, little-endian fixed-width values, raw byte runs and tags from either a fixed byte
 * slice or a stream pulled through a 4096-byte buffer. Every read goes through pos and limit; when
 * they meet, refill loads more from the stream, or reports the end for a slice. retired plus pos
 * counts all bytes consumed, and lastTag lets a caller check where a message ended.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the wire format from a byte array or a stream. ProtoInput, ProtoInputStream and
 * CodedInputStream are further names; the inputs made here are of all of them.
 */
public abstract class CodedInput {
  private static final int BUFFER_SIZE = 4096;

  private final InputStream stream;
  private byte[] buffer;
  private int pos;
  private int limit;
  /** Bytes consumed before buffer[0], so that the total read is retired + pos. */
  private int retired;
  private int lastTag;

  CodedInput(byte[] buffer, int offset, int length, InputStream stream) {
    this.buffer = buffer;
    this.pos = offset;
    this.limit = offset + length;
    // Starting at -offset makes the count relative to the slice: with offset 10, reading 3 bytes
    // leaves pos at 13 and a total of 3.
    this.retired = -offset;
    this.stream = stream;
  }

  public static CodedInputStream newInstance(InputStream stream) {
    // The buffer starts empty, so the first read triggers refill.
    return new CodedInputStream(new byte[BUFFER_SIZE], 0, 0, stream);
  }

  public static CodedInputStream newInstance(byte[] bytes) {
    return newInstance(bytes, 0, bytes.length);
  }

  public static CodedInputStream newInstance(byte[] bytes, int offset, int length) {
    return new CodedInputStream(bytes, offset, length, null);
  }

  /** Reads the next tag, or 0 at the end of the input. */
  public final int readTag() throws IOException {
    if (isAtEnd()) {
      lastTag = 0;
      return 0;
    }
    lastTag = readRawVarint32();
    // A field number of 0 cannot appear in a valid tag.
    if (TagUtil.getFieldNumber(lastTag) == 0) {
      throw InvalidProtocolBufferException.invalidTag();
    }
    return lastTag;
  }

  /** Throws unless the last tag read was the given one (0: the input ended cleanly). */
  public final void checkLastTagWas(int value) throws edy {
    if (lastTag != value) {
      throw InvalidProtocolBufferException.invalidEndTag();
    }
  }

  public final void checkLastTag(int value) throws edy {
    checkLastTagWas(value);
  }

  public final boolean isAtEnd() throws IOException {
    // On a stream this may block while refill loads the next bytes.
    return pos == limit && !refill();
  }

  public final int getTotalBytesRead() {
    return retired + pos;
  }

  public final byte readRawByte() throws IOException {
    if (pos == limit && !refill()) {
      throw InvalidProtocolBufferException.truncatedMessage();
    }
    return buffer[pos++];
  }

  public final byte[] readRawBytes(int size) throws IOException {
    if (size < 0) {
      throw InvalidProtocolBufferException.negativeSize();
    }
    byte[] result = new byte[size];
    int copied = 0;
    while (copied < size) {
      if (pos == limit && !refill()) {
        throw InvalidProtocolBufferException.truncatedMessage();
      }
      int n = Math.min(size - copied, limit - pos);
      System.arraycopy(buffer, pos, result, copied, n);
      pos += n;
      copied += n;
    }
    return result;
  }

  public final ByteData readBytes() throws IOException {
    return ByteString.wrap(readRawBytes(readRawVarint32()));
  }

  public final int readRawVarint32() throws IOException {
    // Keeps only the low 32 bits of the 64-bit value.
    return (int) readRawVarint64();
  }

  public final long readRawVarint64() throws IOException {
    long result = 0;
    // Seven bits per byte, lowest first, while the high bit says more follow: bytes 0xAC 0x02 give
    // 44 + 2*128 = 300. After ten bytes the varint is rejected.
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw InvalidProtocolBufferException.malformedVarint();
  }

  public final int readRawLittleEndian32() throws IOException {
    int result = 0;
    for (int i = 0; i < 4; i++) {
      // The first byte is least significant, so 01 00 00 00 reads as 1.
      result |= (readRawByte() & 0xFF) << (8 * i);
    }
    return result;
  }

  public final long readRawLittleEndian64() throws IOException {
    long result = 0;
    for (int i = 0; i < 8; i++) {
      result |= (long) (readRawByte() & 0xFF) << (8 * i);
    }
    return result;
  }

  /** Loads more bytes from the stream; false when there are none. */
  private boolean refill() throws IOException {
    if (stream == null) {
      return false;
    }
    // Refill is called only when pos has reached limit, so every byte in the buffer counts as
    // consumed before the buffer is reused.
    retired += limit;
    pos = 0;
    limit = 0;
    int n;
    // A read of 0 bytes is retried; a negative count means the stream has ended.
    do {
      try {
        n = stream.read(buffer, 0, buffer.length);
      } catch (InvalidProtocolBufferException e) {
        e.setThrownFromInputStream();
        throw e;
      }
    } while (n == 0);
    if (n < 0) {
      return false;
    }
    limit = n;
    return true;
  }
}

/*
 * Encodes fields in the protobuf wire format through two primitives, writeRawByte and
 * writeRawBytes, which the array and stream encoders made by newInstance implement. Each field
 * writer emits a tag built from field number and wire type, then the value as a varint, as
 * fixed-width little-endian bytes, or as a length prefix followed by the bytes. The static compute
 * methods give encoded sizes without writing anything.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes the wire format into a byte array (exactly filled) or a buffered stream. */
public abstract class CodedOutput {
  static final int DEFAULT_BUFFER_SIZE = 4096;

  /** The writer linked to this output; a writer sets it when it wraps the output. */
  public Object writer;

  public static CodedOutput newInstance(byte[] bytes) {
    return new ArrayEncoder(bytes);
  }

  public static CodedOutput newInstance(OutputStream stream, int bufferSize) {
    return new StreamEncoder(stream, bufferSize);
  }

  /**
   * Caps the buffer at 4096 bytes: 100 bytes of data give a 100-byte buffer, 10000 bytes give
   * 4096.
   */
  public static int computePreferredBufferSize(int dataLength) {
    return Math.min(dataLength, DEFAULT_BUFFER_SIZE);
  }

  abstract void writeRawByte(int value) throws IOException;

  abstract void writeRawBytes(byte[] value, int offset, int length) throws IOException;

  /** Throws unless a byte-array output was filled exactly. */
  public abstract void checkNoSpaceLeft();

  public final void writeTag(int fieldNumber, int wireType) throws IOException {
    writeUInt32NoTag(TagUtil.makeTag(fieldNumber, wireType));
  }

  /**
   * Masks to an unsigned 32-bit value first, so -1 takes five bytes rather than the ten a
   * sign-extended long would take.
   */
  public final void writeUInt32NoTag(int value) throws IOException {
    writeUInt64NoTag(value & 0xFFFFFFFFL);
  }

  /**
   * Emits seven bits per byte, lowest group first, with the high bit set on every byte but the
   * last: 300 becomes 0xAC then 0x02.
   */
  public final void writeUInt64NoTag(long value) throws IOException {
    while ((value & ~0x7FL) != 0) {
      writeRawByte((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    writeRawByte((int) value);
  }

  /**
   * Little-endian: the lowest byte goes first, and each call passes the value shifted right by a
   * further eight bits.
   */
  public final void writeFixed32NoTag(int value) throws IOException {
    for (int i = 0; i < 4; i++) {
      writeRawByte(value >>> (8 * i));
    }
  }

  public final void writeFixed64NoTag(long value) throws IOException {
    for (int i = 0; i < 8; i++) {
      writeRawByte((int) (value >>> (8 * i)));
    }
  }

  /**
   * Widens to long with sign extension, so a negative value always takes ten bytes, unlike
   * writeUInt32.
   */
  public final void writeInt32(int fieldNumber, int value) throws IOException {
    writeTag(fieldNumber, 0);
    writeUInt64NoTag(value);
  }

  public final void writeUInt32(int fieldNumber, int value) throws IOException {
    writeTag(fieldNumber, 0);
    writeUInt32NoTag(value);
  }

  /** A zigzag-coded (sint32) field. */
  public final void writeIntField(int fieldNumber, int value) throws IOException {
    writeTag(fieldNumber, 0);
    // Zigzag maps small magnitudes of either sign to small codes (0 to 0, -1 to 1, 1 to 2, -2 to
    // 3), so negative values stay short.
    writeUInt32NoTag((value << 1) ^ (value >> 31));
  }

  public final void writeInt64(int fieldNumber, long value) throws IOException {
    writeTag(fieldNumber, 0);
    writeUInt64NoTag(value);
  }

  public final void writeUInt64(int fieldNumber, long value) throws IOException {
    writeTag(fieldNumber, 0);
    writeUInt64NoTag(value);
  }

  public final void writeBool(int fieldNumber, boolean value) throws IOException {
    writeTag(fieldNumber, 0);
    // A single byte, 1 or 0, which is already a valid one-byte varint.
    writeRawByte(value ? 1 : 0);
  }

  public final void writeFixed32(int fieldNumber, int value) throws IOException {
    writeTag(fieldNumber, 5);
    writeFixed32NoTag(value);
  }

  public final void writeFixed64(int fieldNumber, long value) throws IOException {
    writeTag(fieldNumber, 1);
    writeFixed64NoTag(value);
  }

  public final void writeFloat(int fieldNumber, float value) throws IOException {
    writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
  }

  public final void writeDouble(int fieldNumber, double value) throws IOException {
    writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
  }

  public final void writeString(int fieldNumber, String value) throws IOException {
    // Encodes first because the length prefix is the UTF-8 byte count, not the char count.
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeTag(fieldNumber, 2);
    writeUInt32NoTag(bytes.length);
    writeRawBytes(bytes, 0, bytes.length);
  }

  public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
    writeTag(fieldNumber, 2);
    writeUInt32NoTag(value.bytes.length);
    writeRawBytes(value.bytes, 0, value.bytes.length);
  }

  public final void writeMessage(int fieldNumber, ProtoMessage value, ProtoSchema schema) throws IOException {
    writeTag(fieldNumber, 2);
    // The size from the schema is written before the body, so it must match what writeTo then
    // emits, or the length prefix will not match the bytes that follow.
    writeUInt32NoTag(schema.getSerializedSize(value));
    schema.writeTo(value, this);
  }

  /** A message-set item holding a message. */
  public final void writeMessageItem(int fieldNumber, ProtoMessage value) throws IOException {
    // Wraps the item in a group of field 1 (start tag with wire type 3, end tag with wire type 4),
    // holding the type id as field 2 and the payload as field 3.
    writeTag(1, 3);
    writeUInt32(2, fieldNumber);
    writeMessage(3, value, SchemaRegistry.INSTANCE.schemaFor(value));
    writeTag(1, 4);
  }

  /** A message-set item holding a message's bytes. */
  public final void writeBytesItem(int fieldNumber, ByteString value) throws IOException {
    writeTag(1, 3);
    writeUInt32(2, fieldNumber);
    writeBytes(3, value);
    writeTag(1, 4);
  }

  public static int computeUInt64SizeNoTag(long value) {
    // Counts seven-bit groups: 0 to 127 take one byte, 128 takes two, and any negative long takes
    // ten.
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      size++;
      value >>>= 7;
    }
    return size;
  }

  public static int computeUInt32SizeNoTag(int value) {
    return computeUInt64SizeNoTag(value & 0xFFFFFFFFL);
  }

  public static int computeTagSize(int fieldNumber) {
    return computeUInt32SizeNoTag(TagUtil.makeTag(fieldNumber, 0));
  }
}

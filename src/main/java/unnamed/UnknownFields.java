/*
 * Holds a message's unrecognised fields in parallel tag and value arrays in read order, and writes
 * them back in that order. A set is built mutable, filled by addField, then frozen by
 * makeImmutable. Only a frozen set memoizes its serialized size. The tag's wire type decides how
 * each value is cast, sized and written. Equality and hashing look only at the first count
 * entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * The fields of a message that its schema does not name, kept as read (tag and value: Long for
 * varint and fixed64, Integer for fixed32, ByteString for length-delimited, UnknownFields for a
 * group) and written back unchanged.
 */
public final class UnknownFields {
  /**
   * Frozen and of zero capacity, so addField on it throws before any array growth.
   */
  public static final UnknownFields EMPTY = new UnknownFields(0, new int[0], new Object[0], false);

  private int count;
  private int[] tags;
  private Object[] values;
  private boolean mutable;
  /**
   * -1 means not yet computed; it is set only once the set is frozen.
   */
  private int memoizedSize = -1;

  private UnknownFields(int count, int[] tags, Object[] values, boolean mutable) {
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }

  public static UnknownFields create() {
    // Starting at capacity 8 keeps the count*2 growth in addField from ever producing zero.
    return new UnknownFields(0, new int[8], new Object[8], true);
  }

  /** A mutable set holding the fields of first, then those of second. */
  static UnknownFields mutableCopyOf(UnknownFields first, UnknownFields second) {
    int total = first.count + second.count;
    // Capacity is at least 8 for the same reason. With 3 fields in first and 2 in second, the
    // arrays hold 8 slots, and second's fields sit at indexes 3 and 4.
    int[] tags = Arrays.copyOf(first.tags, Math.max(total, 8));
    System.arraycopy(second.tags, 0, tags, first.count, second.count);
    Object[] values = Arrays.copyOf(first.values, Math.max(total, 8));
    System.arraycopy(second.values, 0, values, first.count, second.count);
    return new UnknownFields(total, tags, values, true);
  }

  boolean isMutable() {
    return mutable;
  }

  public void makeImmutable() {
    mutable = false;
  }

  public void addField(int tag, Object value) {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
    // Doubling when full: 8 slots become 16 on the ninth add.
    if (count == tags.length) {
      tags = Arrays.copyOf(tags, count * 2);
      values = Arrays.copyOf(values, count * 2);
    }
    tags[count] = tag;
    values[count] = value;
    count++;
  }

  public void writeTo(CodedOutput output) throws IOException {
    for (int i = 0; i < count; i++) {
      int number = TagUtil.getFieldNumber(tags[i]);
      switch (TagUtil.getWireType(tags[i])) {
        case 0:
          output.writeUInt64(number, (Long) values[i]);
          break;
        case 1:
          output.writeFixed64(number, (Long) values[i]);
          break;
        case 2:
          output.writeBytes(number, (ByteString) values[i]);
          break;
        case 3:
          // A group is written as its start tag (wire type 3), the nested fields, then an end tag
          // (wire type 4) with the same field number.
          output.writeTag(number, 3);
          ((UnknownFields) values[i]).writeTo(output);
          output.writeTag(number, 4);
          break;
        case 5:
          output.writeFixed32(number, (Integer) values[i]);
          break;
        default:
          // Wire type 4 and unknown types are never stored as fields, so meeting one here means
          // the tag is corrupt.
          throw InvalidProtocolBufferException.invalidWireType();
      }
    }
  }

  public int getSerializedSize() {
    if (memoizedSize >= 0) {
      return memoizedSize;
    }
    int size = 0;
    for (int i = 0; i < count; i++) {
      int number = TagUtil.getFieldNumber(tags[i]);
      // For example, field 1 takes a 1-byte tag, and the varint 300 takes 2 bytes, so that entry
      // adds 3.
      int tagSize = CodedOutput.computeTagSize(number);
      switch (TagUtil.getWireType(tags[i])) {
        case 0:
          size += tagSize + CodedOutput.computeUInt64SizeNoTag((Long) values[i]);
          break;
        case 1:
          size += tagSize + 8;
          break;
        case 2:
          int length = ((ByteString) values[i]).size();
          // A 200-byte value adds the tag, a 2-byte length prefix and 200 bytes.
          size += tagSize + CodedOutput.computeUInt32SizeNoTag(length) + length;
          break;
        case 3:
          // Start and end group tags share one field number and so one size, counted twice around
          // the nested size.
          size += 2 * tagSize + ((UnknownFields) values[i]).getSerializedSize();
          break;
        case 5:
          size += tagSize + 4;
          break;
        default:
          throw new IllegalStateException();
      }
    }
    // A mutable set may still grow, so its size is recomputed on every call.
    if (!mutable) {
      memoizedSize = size;
    }
    return size;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof UnknownFields)) {
      return false;
    }
    UnknownFields fields = (UnknownFields) other;
    // Compares only the used range, so spare array capacity never affects equality. Values are
    // compared with their own equals.
    return count == fields.count
        && Arrays.equals(tags, 0, count, fields.tags, 0, count)
        && Arrays.equals(values, 0, count, fields.values, 0, count);
  }

  @Override
  public int hashCode() {
    int hash = 17 * 31 + count;
    for (int i = 0; i < count; i++) {
      hash = hash * 31 + tags[i];
      hash = hash * 31 + values[i].hashCode();
    }
    return hash;
  }
}

/*
 * A growable long array with a separate size. Only the first size slots count, and the rest is
 * spare capacity. Every change first calls ensureMutable; set and remove check the index through
 * getLong before touching the array.
 */
package unnamed;

import java.util.Arrays;

/** The list of a repeated long field, backed by a long array; EMPTY is the shared empty list. */
public final class LongList extends AbstractProtoList<Long> implements PrimitiveList<Long> {
  /**
   * The shared empty instance is frozen in the static block right after creation, so any change to
   * it goes through the ensureMutable check.
   */
  public static final LongList EMPTY = new LongList(new long[0], 0);

  static {
    EMPTY.makeImmutable();
  }

  private long[] values;
  private int size;

  private LongList(long[] values, int size) {
    this.values = values;
    this.size = size;
  }

  @Override
  public LongList mutableCopyWithCapacity(int capacity) {
    // Arrays.copyOf pads the new array with zeros. Asking for less room than size would cut off
    // elements, so it throws instead.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new LongList(Arrays.copyOf(values, capacity), size);
  }

  @Override
  public Long get(int index) {
    return getLong(index);
  }

  public long getLong(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
    }
    return values[index];
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Long set(int index, Long value) {
    ensureMutable();
    long old = getLong(index);
    // Unboxing a null value throws NullPointerException here, after the index check but before the
    // old value is replaced.
    values[index] = value;
    modCount++;
    return old;
  }

  @Override
  public boolean add(Long value) {
    addLong(value);
    return true;
  }

  @Override
  public void add(int index, Long value) {
    ensureMutable();
    // index may equal size, which appends; addLong uses exactly this case.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
    }
    if (size == values.length) {
      // Grows by about half plus one. A full array of 4 becomes 7, and a zero-length array becomes
      // 1, so a slot is always free for the shift below.
      values = Arrays.copyOf(values, size * 3 / 2 + 1);
    }
    System.arraycopy(values, index, values, index + 1, size - index);
    values[index] = value;
    size++;
    modCount++;
  }

  public void addLong(long value) {
    add(size, value);
  }

  @Override
  public Long remove(int index) {
    ensureMutable();
    long old = getLong(index);
    // Moves the tail left over the removed slot. The old last slot keeps its stale value but lies
    // beyond size.
    System.arraycopy(values, index + 1, values, index, size - index - 1);
    size--;
    modCount++;
    return old;
  }
}

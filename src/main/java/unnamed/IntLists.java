/*
 * Stores a repeated int field as an int array plus a separate size; slots past the size are spare
 * capacity. Reads check the index against the size. Each change calls ensureMutable first and
 * bumps modCount afterwards. EMPTY is made immutable once, when the class loads.
 */
package unnamed;

import java.util.Arrays;

/** The list of a repeated int field, backed by an int array; EMPTY is the shared empty list. */
public final class IntLists extends AbstractProtoList<Integer> implements IntList {
  public static final IntLists EMPTY = new IntLists(new int[0], 0);
  public static final IntLists emptyList = EMPTY;

  static {
    EMPTY.makeImmutable();
  }

  private int[] values;
  private int size;

  private IntLists(int[] values, int size) {
    this.values = values;
    this.size = size;
  }

  @Override
  public IntLists mutableCopyWithCapacity(int capacity) {
    // A capacity below the size would drop elements, so it is rejected.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new IntLists(Arrays.copyOf(values, capacity), size);
  }

  @Override
  public Integer get(int index) {
    return getInt(index);
  }

  @Override
  public int getInt(int index) {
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
  public Integer set(int index, Integer value) {
    ensureMutable();
    int old = getInt(index);
    values[index] = value;
    modCount++;
    return old;
  }

  @Override
  public boolean add(Integer value) {
    addInt(value);
    return true;
  }

  @Override
  public void add(int index, Integer value) {
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
    }
    if (size == values.length) {
      // Grows by half plus one: a full array of 4 becomes 7, and an empty array of 0 becomes 1.
      values = Arrays.copyOf(values, size * 3 / 2 + 1);
    }
    // Moves the elements from index onward one slot right; at index == size nothing moves and the
    // value is appended.
    System.arraycopy(values, index, values, index + 1, size - index);
    values[index] = value;
    size++;
    modCount++;
  }

  @Override
  public void addInt(int value) {
    add(size, value);
  }

  @Override
  public Integer remove(int index) {
    ensureMutable();
    int old = getInt(index);
    // Moves the tail left over the removed slot; the old last slot keeps a stale copy beyond the
    // size.
    System.arraycopy(values, index + 1, values, index, size - index - 1);
    size--;
    modCount++;
    return old;
  }
}

/*
 * Array-backed list whose size can be below the array's length. Adds grow the array when full,
 * inserts and removals shift the tail, and every change first checks mutability.
 */
package unnamed;

import java.util.Arrays;

/** The list of a repeated message or string field, backed by an array. */
public class ProtoArrayList<E> extends AbstractProtoList<E> implements edv<E> {
  /** The shared empty list (immutable), under each of its names. */
  public static final efc<Object> EMPTY = new efc<>(new Object[0], 0);
  public static final efc<Object> EMPTY_LIST = EMPTY;
  public static final efc<Object> emptyList = EMPTY;
  public static final efc<Object> b = EMPTY;

  static {
    // The shared empty list is marked immutable once, before any code can use it.
    EMPTY.makeImmutable();
  }

  private E[] elements;
  private int size;

  ProtoArrayList(E[] elements, int size) {
    this.elements = elements;
    this.size = size;
  }

  @Override
  public final efc<E> mutableCopyWithCapacity(int capacity) {
    // A capacity below size would cut off elements, so it is refused; the copy keeps the same
    // size.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new efc<>(Arrays.copyOf(elements, capacity), size);
  }

  @Override
  public final E get(int index) {
    checkIndex(index);
    return elements[index];
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final boolean add(E element) {
    ensureMutable();
    if (size == elements.length) {
      // Growth is size * 3 / 2 + 1, so a full array of 0 becomes 1 slot and one of 4 becomes 7.
      elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
    }
    elements[size++] = element;
    modCount++;
    return true;
  }

  @Override
  public final void add(int index, E element) {
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
    }
    if (size == elements.length) {
      elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
    }
    // Moves elements from index onward one slot right; inserting at size moves nothing.
    System.arraycopy(elements, index, elements, index + 1, size - index);
    elements[index] = element;
    size++;
    modCount++;
  }

  @Override
  public final E set(int index, E element) {
    ensureMutable();
    checkIndex(index);
    E old = elements[index];
    elements[index] = element;
    modCount++;
    return old;
  }

  @Override
  public final E remove(int index) {
    ensureMutable();
    checkIndex(index);
    E old = elements[index];
    System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    // Clearing the freed last slot drops the list's reference to the removed element.
    elements[--size] = null;
    modCount++;
    return old;
  }

  private void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
    }
  }
}

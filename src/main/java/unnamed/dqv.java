/*
 * Keeps the array it is given, uncopied, as the list's elements; get reads an index after a bounds
 * check, and toArray returns a copy, so changing that copy leaves the list unchanged.
 */
package unnamed;

import java.util.Arrays;

/**
 * The array behind every immutable list; c, like size, is the element count.
 */
public final class dqv<E> extends ArrayBackedList<E> {
    static final dqv EMPTY = new dqv<>(new Object[0]);

    private final Object[] items;
    public final int c;

    dqv(Object[] items) {
        super(items.length);
        this.items = items;
        this.c = items.length;
    }

    @Override
    public E get(int index) {
        // Valid indexes run from 0 to c-1, so index 3 of a three-element list throws.
        if (index < 0 || index >= c) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + c);
        }
        return (E) items[index];
    }

    @Override
    public int size() {
        return c;
    }

    @Override
    public Object[] toArray() {
        return Arrays.copyOf(items, c);
    }
}

/*
 * Keeps its elements in the first size slots of items, in insertion order, and finds them by a
 * linear scan with Objects.equals, so null is an allowed element. Adding grows the array by
 * doubling, and removal shifts later elements down.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A set kept in one array, for few elements; size is the element count.
 */
public class CompactSet<E> extends AbstractSet<E> {
    private Object[] items;
    /**
     * Number of live slots at the front of items.
     */
    public int size;

    public CompactSet() {
        items = new Object[4];
    }

    public CompactSet(Collection<? extends E> initial) {
        // At least four slots, so the doubling in add never starts from zero.
        items = new Object[Math.max(4, initial.size())];
        addAll(initial);
    }

    private int indexOf(Object o) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(items[i], o)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public boolean add(E e) {
        // A duplicate is refused: add returns false and order stays unchanged.
        if (indexOf(e) >= 0) {
            return false;
        }
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = e;
        return true;
    }

    private void removeAt(int i) {
        System.arraycopy(items, i + 1, items, i, size - i - 1);
        items[--size] = null;
    }

    @Override
    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i < 0) {
            return false;
        }
        removeAt(i);
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int next;
            private int last = -1;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public E next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                last = next++;
                return (E) items[last];
            }

            @Override
            public void remove() {
                if (last < 0) {
                    throw new IllegalStateException();
                }
                removeAt(last);
                // Steps back to the slot the next element shifted into, so iteration skips
                // nothing.
                next = last;
                last = -1;
            }
        };
    }
}

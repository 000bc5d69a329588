/*
 * Presents a sequential list through a function without copying it: size comes straight from the
 * source, and iteration wraps the source's list iterator. Each element read runs the function
 * anew, so results are neither cached nor kept in sync. Because AbstractSequentialList builds get,
 * set, add and remove on listIterator, random access walks the source, and every mutation throws.
 */
package unnamed;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Function;

/**
 * A read-only view of a sequential list whose elements pass through a function when read.
 */
public final class TransformedSequentialList<F, T> extends AbstractSequentialList<T> {
    private final List<F> source;
    private final Function<? super F, ? extends T> function;

    public TransformedSequentialList(List<F> source, Function<? super F, ? extends T> function) {
        this.source = Checks.checkNotNull(source);
        this.function = Checks.checkNotNull(function);
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        // The source iterator starts at the same index, so position and bounds checks are the
        // source's own.
        ListIterator<F> it = source.listIterator(index);
        return new ListIterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                // The function runs on every read. Reading the same element twice calls it twice
                // and may give two distinct objects.
                return function.apply(it.next());
            }

            @Override
            public boolean hasPrevious() {
                return it.hasPrevious();
            }

            @Override
            public T previous() {
                return function.apply(it.previous());
            }

            @Override
            public int nextIndex() {
                // Indexes pass through unchanged because the view maps elements one to one.
                return it.nextIndex();
            }

            @Override
            public int previousIndex() {
                return it.previousIndex();
            }

            @Override
            public void remove() {
                // Refusing here also makes the list's own remove, set and add throw
                // UnsupportedOperationException, since AbstractSequentialList routes them through
                // this iterator.
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(T t) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(T t) {
                throw new UnsupportedOperationException();
            }
        };
    }
}

package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * A list fixed at creation: it keeps the elements it was given, in order, refuses null elements
 * and every change. dpi, FrozenList, ImmutableList, RegularImmutableList, ArrayBackedList and dqv
 * are names of one family, each a subclass of the one before; every list made is a dqv and every
 * factory gives an ImmutableList, so a list made through any name passes as any other. Under
 * dpi the factories have short names: q() is of(), r/s/t/u take elements, o is copyOf and j gives
 * a builder.
 */
public abstract class dpi<E> extends AbstractList<E> implements RandomAccess {

    dpi() {
    }

    static <E> dqv<E> make(Object[] items) {
        for (Object item : items) {
            // Any null element throws here, before a list is made, so no list holds null.
            Checks.checkNotNull(item);
        }
        // Every empty input gives the one shared EMPTY list.
        return items.length == 0 ? dqv.EMPTY : new dqv<>(items);
    }

    static <E> dqv<E> make(Iterable<? extends E> items) {
        // A dqv refuses every change, so it is returned as it is, without a copy.
        if (items instanceof dqv) {
            return (dqv<E>) items;
        }
        if (items instanceof Collection) {
            // A Collection is read in one toArray call; other Iterables are walked into a list
            // first.
            return make(((Collection<?>) items).toArray());
        }
        ArrayList<Object> list = new ArrayList<>();
        for (E item : items) {
            list.add(item);
        }
        return make(list.toArray());
    }

    public static <E> ImmutableList<E> q() {
        return dqv.EMPTY;
    }

    public static <E> ImmutableList<E> r(E e1) {
        return make(new Object[] {e1});
    }

    @SafeVarargs
    public static <E> ImmutableList<E> s(E... items) {
        // The clone keeps later writes to the caller's array out of the list.
        return make(items.clone());
    }

    public static <E> ImmutableList<E> t(E e1, E e2, E e3) {
        return make(new Object[] {e1, e2, e3});
    }

    @SafeVarargs
    public static <E> ImmutableList<E> u(E... items) {
        // The clone keeps later writes to the caller's array out of the list.
        return make(items.clone());
    }

    public static <E> ImmutableList<E> o(Iterable<? extends E> items) {
        return make(items);
    }

    public static <E> dpe<E> j() {
        return new dpe<>();
    }
}

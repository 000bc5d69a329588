package unnamed;

import java.util.Iterator;

/**
 * The immutable set with its element count in a public field; INSTANCE, EMPTY and EMPTY_SET are
 * the empty set.
 */
public abstract class EmptySets<E> extends ObjectSet<E> {
    public static final drb INSTANCE = drb.a;
    public static final drb EMPTY = drb.a;
    public static final drb EMPTY_SET = drb.a;

    /** The number of elements; equal to size(). */
    public final int size;

    EmptySets(int size) {
        this.size = size;
    }

    public Iterator<E> elementIterator() {
        return iterator();
    }
}

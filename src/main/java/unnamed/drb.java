package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ordered table behind every immutable set; a is the empty set.
 */
public final class drb<E> extends EmptySets<E> {
    /**
     * The shared empty set; nothing can be added to it.
     */
    public static final drb a = new drb<>(new LinkedHashSet<>());

    private final Set<E> items;

    drb(LinkedHashSet<E> items) {
        super(items.size());
        // The view refuses removal through the iterator.
        this.items = Collections.unmodifiableSet(items);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        // size is the count handed to the superclass at creation.
        return size;
    }

    @Override
    public boolean contains(Object o) {
        // null is never contained.
        return o != null && items.contains(o);
    }
}

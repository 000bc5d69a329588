/*
 * Wraps a LinkedHashSet in an unmodifiable view that iterates in insertion order and never reports
 * null as contained.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ordered table behind every immutable set; EMPTY is the empty set.
 */
public final class RegularImmutableSet<E> extends EmptySets<E> {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet<>(new LinkedHashSet<>());

    private final Set<E> items;

    RegularImmutableSet(LinkedHashSet<E> items) {
        // The size is fixed here while items stays a view, so the passed set must not change
        // afterwards or size and iteration would disagree.
        super(items.size());
        this.items = Collections.unmodifiableSet(items);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean contains(Object o) {
        return o != null && items.contains(o);
    }
}

/*
 * Base of immutable sets that store their element count in a field when they are built. The three
 * constants are one RegularImmutableSet built over an empty LinkedHashSet.
 */
package unnamed;

import java.util.Iterator;

/**
 * The immutable set with its element count in a public field; INSTANCE, EMPTY and EMPTY_SET are
 * the empty set.
 */
public abstract class EmptySets<E> extends ObjectSet<E> {
    // Made here rather than read from RegularImmutableSet.EMPTY: RegularImmutableSet's initialization runs this class's first, when
    // RegularImmutableSet.EMPTY is still null.
    public static final RegularImmutableSet INSTANCE = new RegularImmutableSet<>(new java.util.LinkedHashSet<>());
    public static final RegularImmutableSet EMPTY = INSTANCE;
    public static final RegularImmutableSet EMPTY_SET = INSTANCE;

    /** The number of elements; equal to size(). */
    public final int size;

    /**
     * The constructor is package-private, so only subclasses in this package can call it.
     */
    EmptySets(int size) {
        this.size = size;
    }

    /**
     * Delegates to iterator(), so each subclass decides the order.
     */
    public Iterator<E> elementIterator() {
        return iterator();
    }
}

/*
 * Builds unmodifiable sets that keep first-insertion order, from varargs, arrays, iterables or a
 * builder. Every path goes through make, which reuses an existing RegularImmutableSet, rejects
 * null elements and shares RegularImmutableSet.EMPTY for empty input. Unlike the map, repeated
 * elements are dropped silently rather than rejected.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * A set fixed at creation: it keeps its elements in the order first given and refuses every
 * change. dpt, FrozenSet, ObjectSet, EmptySets and RegularImmutableSet are names of the same family; every instance
 * is a RegularImmutableSet.
 */
public abstract class ImmutableSet<E> extends AbstractSet<E> {

    ImmutableSet() {
    }

    static <E> RegularImmutableSet<E> make(Iterable<? extends E> items) {
        if (items instanceof RegularImmutableSet) {
            return (RegularImmutableSet<E>) items;
        }
        // A LinkedHashSet keeps a repeated element at its first position: of("a", "b", "a") gives
        // [a, b].
        LinkedHashSet<E> set = new LinkedHashSet<>();
        for (E item : items) {
            set.add(Checks.checkNotNull(item));
        }
        return set.isEmpty() ? RegularImmutableSet.EMPTY : new RegularImmutableSet<>(set);
    }

    @SafeVarargs
    public static <E> ImmutableSet<E> of(E... items) {
        return make(Arrays.asList(items));
    }

    public static <E> ImmutableSet<E> copyOf(Iterable<? extends E> items) {
        return make(items);
    }

    public static <E> ImmutableSet<E> copyOf(E[] items) {
        return make(Arrays.asList(items));
    }

    /** Collects elements; repeats are kept once, in the order first added. */
    public static class Builder<E> {
        final LinkedHashSet<E> items = new LinkedHashSet<>();

        public Builder<E> add(E item) {
            items.add(Checks.checkNotNull(item));
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> items) {
            for (E item : items) {
                add(item);
            }
            return this;
        }

        public ImmutableSet<E> build() {
            // The builder's set is not a RegularImmutableSet, so make copies it, and adds made
            // after build leave the built set unchanged.
            return make(items);
        }
    }
}

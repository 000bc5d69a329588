package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * A set fixed at creation: it keeps its elements in the order first given and refuses every
 * change. dpt, FrozenSet, ObjectSet, EmptySets and drb are names of the same family; every instance
 * is a drb.
 */
public abstract class ImmutableSet<E> extends AbstractSet<E> {

    ImmutableSet() {
    }

    static <E> drb<E> make(Iterable<? extends E> items) {
        // A drb is returned as is, without copying.
        if (items instanceof drb) {
            return (drb<E>) items;
        }
        LinkedHashSet<E> set = new LinkedHashSet<>();
        for (E item : items) {
            // A null element throws. A repeat is kept once, at its first position.
            set.add(Checks.checkNotNull(item));
        }
        // Empty input gives the shared drb.a.
        return set.isEmpty() ? drb.a : new drb<>(set);
    }

    @SafeVarargs
    public static <E> ImmutableSet<E> of(E... items) {
        // With no arguments this gives the empty set rather than an error.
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
            // Null is refused at add, not at build.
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
            return make(items);
        }
    }
}

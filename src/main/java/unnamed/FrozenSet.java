/*
 * Static factories for immutable sets; array inputs are wrapped with Arrays.asList, a fixed-size
 * view of the same array, before make builds the set.
 */
package unnamed;

import java.util.Arrays;

/**
 * The immutable set under the names of/copyOf.
 */
public abstract class FrozenSet<E> extends dpt<E> {

    FrozenSet() {
    }

    @SafeVarargs
    public static <E> FrozenSet<E> of(E... items) {
        return make(Arrays.asList(items));
    }

    public static <E> FrozenSet<E> copyOf(Iterable<? extends E> items) {
        return make(items);
    }

    public static <E> FrozenSet<E> copyOf(E[] items) {
        return make(Arrays.asList(items));
    }
}

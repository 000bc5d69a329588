/*
 * Static factories that hand back immutable lists through make; the array forms clone the caller's
 * array first, while copyOf of an Iterable passes it to make as given.
 */
package unnamed;

/**
 * The immutable list (see {@link dpi}) under the names empty/of/single/singleton/copyOf/builder.
 */
public abstract class FrozenList<E> extends dpi<E> {

    FrozenList() {
    }

    public static <E> ImmutableList<E> empty() {
        // Both empty() and of() return the same shared EMPTY constant, so no list is built for an
        // empty request.
        return dqv.EMPTY;
    }

    public static <E> ImmutableList<E> of() {
        return dqv.EMPTY;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E... items) {
        // Cloning means a caller who writes to the varargs array afterwards does not change the
        // array given to make.
        return make(items.clone());
    }

    public static <E> ImmutableList<E> single(E item) {
        return make(new Object[] {item});
    }

    public static <E> ImmutableList<E> singleton(E item) {
        return make(new Object[] {item});
    }

    public static <E> ImmutableList<E> copyOf(Iterable<? extends E> items) {
        return make(items);
    }

    public static <E> ImmutableList<E> copyOf(E[] items) {
        return make(items.clone());
    }

    public static <E> ImmutableListBuilder<E> builder() {
        return new dpe<>();
    }
}

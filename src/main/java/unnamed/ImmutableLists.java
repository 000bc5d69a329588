/*
 * Static shortcuts that pass each call to FrozenList's matching factory and return the result
 * typed as ImmutableList; the class has no instances.
 */
package unnamed;

/**
 * Short factories of the immutable list.
 */
public final class ImmutableLists {

    private ImmutableLists() {
    }

    public static <E> ImmutableList<E> empty() {
        return FrozenList.empty();
    }

    public static <E> ImmutableList<E> single(E item) {
        return FrozenList.single(item);
    }

    public static <E> ImmutableList<E> copyOf(Iterable<? extends E> items) {
        return FrozenList.copyOf(items);
    }
}

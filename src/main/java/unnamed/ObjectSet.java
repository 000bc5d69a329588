/*
 * empty() always hands back the one shared RegularImmutableSet.EMPTY instance, unchecked through
 * its raw type.
 */
package unnamed;

/**
 * The immutable set under the name empty().
 */
public abstract class ObjectSet<E> extends FrozenSet<E> {

    ObjectSet() {
    }

    public static <E> ObjectSet<E> empty() {
        return RegularImmutableSet.EMPTY;
    }
}

package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Compares collections element by element.
 */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    /** True when both give equal elements in the same order and have the same size. */
    public static boolean elementsEqual(Iterable<?> first, Iterable<?> second) {
        // Sizes are compared only when both are Collections; other iterables are walked to the
        // end.
        if (first instanceof Collection && second instanceof Collection
                && ((Collection<?>) first).size() != ((Collection<?>) second).size()) {
            return false;
        }
        Iterator<?> a = first.iterator();
        Iterator<?> b = second.iterator();
        while (a.hasNext()) {
            // Objects.equals makes two nulls equal.
            if (!b.hasNext() || !Objects.equals(a.next(), b.next())) {
                return false;
            }
        }
        // Elements left in second mean it is the longer one.
        return !b.hasNext();
    }
}

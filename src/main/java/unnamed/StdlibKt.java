package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers in the manner of the Kotlin standard library: lazy values and list building.
 */
public final class StdlibKt {

    private StdlibKt() {
    }

    /** A value made by initializer on the first read and kept. */
    public static <T> MemoizedValue<T> lazy(ValueSupplier<T> initializer) {
        // An initializer that is already memoized comes back as is, not wrapped again.
        return SupplierUtils.memoize(initializer);
    }

    public static <T> List<T> listOf(T element) {
        // The list is immutable; add or set throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /** The size of items when it is a collection, else 10. */
    public static int collectionSizeOrDefault(Iterable<?> items) {
        // A plain Iterable is not walked to count it; 10 is returned instead.
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }

    /** A new list of the elements of first followed by those of second. */
    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        // Copying first leaves both inputs unchanged, and the result can grow.
        ArrayList<T> all = new ArrayList<>(first);
        for (T item : second) {
            all.add(item);
        }
        return all;
    }
}

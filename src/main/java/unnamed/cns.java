package unnamed;

import java.util.List;

/**
 * Short helpers: B gives a lazy value made once from its source, j the last element of a list.
 */
public final class cns {

    private cns() {
    }

    public static <T> MemoizedValue<T> B(ValueSupplier<T> source) {
        return SupplierUtils.memoize(source);
    }

    public static <T> MemoizedValue<T> B(Provider<T> source) {
        return ListUtils.memoize(source);
    }

    /** The last element; fails with NoSuchElementException on an empty list. */
    public static <T> T j(List<T> list) {
        // An empty list gets NoSuchElementException rather than the IndexOutOfBoundsException that
        // get(-1) would throw.
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }
}

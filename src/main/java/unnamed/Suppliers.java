/*
 * Static shortcuts: each memoize overload forwards its source to a different helper class, chosen
 * by whether the source is a ValueSupplier or a Provider, and getLast reads index size minus one,
 * so [a, b] gives b.
 */
package unnamed;

import java.util.List;

/**
 * Short helpers: memoize gives a lazy value made once from its source, getLast the last element
 * of a list.
 */
public final class Suppliers {

    private Suppliers() {
    }

    public static <T> MemoizedValue<T> memoize(ValueSupplier<T> source) {
        return SupplierUtils.memoize(source);
    }

    public static <T> MemoizedValue<T> memoize(Provider<T> source) {
        return ListUtils.memoize(source);
    }

    /** The last element; fails with NoSuchElementException on an empty list. */
    public static <T> T getLast(List<T> list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }
}

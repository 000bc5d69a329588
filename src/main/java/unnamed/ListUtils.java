package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * Supplier and collection helpers: of/ofInstance give a fixed value, memoize and single ask their
 * source once and keep the value, provider reads its source on every get(); addAll, filter and
 * validate work on collections.
 */
public final class ListUtils {

    /**
     * No instances; every member is static.
     */
    private ListUtils() {
    }

    /** A supplier that always gives value. */
    public static <T> ValueSupplier<T> of(T value) {
        return new MemoizedValue<>(value);
    }

    /** A provider that always gives value. */
    public static <T> MemoizedValue<T> ofInstance(T value) {
        return new MemoizedValue<>(value);
    }

    public static <T> MemoizedValue<T> memoize(ValueSupplier<T> source) {
        return SupplierUtils.memoize(source);
    }

    public static <T> MemoizedValue<T> memoize(Provider<T> source) {
        // An already memoizing provider is returned as is, so memoizing twice never wraps it
        // again.
        if (source instanceof MemoizedValue) {
            return (MemoizedValue<T>) source;
        }
        // The flag is true here and false in provider(), the only difference between the two
        // wrappers.
        return new MemoizedValue<T>(source::get, true);
    }

    /** A provider that asks source once and keeps what it gave. */
    public static <T> MemoizedValue<T> single(Provider<T> source) {
        return memoize(source);
    }

    /** A supplier that reads source on every get(). */
    public static <T> MemoizedValue<T> provider(ValueSupplier<T> source) {
        return new MemoizedValue<T>(source::get, false);
    }

    /** Adds every element of items to target; a null element fails the whole call. */
    public static <T> void addAll(Collection<? super T> target, Iterable<? extends T> items) {
        addAll(target, items.iterator());
    }

    public static <T> void addAll(Collection<? super T> target, Iterator<? extends T> items) {
        // Elements are gathered first, so a failing element or iterator leaves target unchanged.
        ArrayList<T> all = new ArrayList<>();
        while (items.hasNext()) {
            all.add(Checks.checkNotNull(items.next(), "Element cannot be null"));
        }
        target.addAll(all);
    }

    /** The elements of items that keep passes, in order, as a new list. */
    public static <T> ArrayList<T> filter(Iterable<T> items, Predicate<? super T> keep) {
        // A new list on every call; empty input or no match gives an empty list.
        ArrayList<T> kept = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** Fails if the key or the value of an entry is null. */
    public static void validate(Object key, Object value) {
        if (key == null) {
            // The other half of the entry is kept in the message so the bad entry can be found.
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}

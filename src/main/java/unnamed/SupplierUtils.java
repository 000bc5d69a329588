package unnamed;

/**
 * memoize: a supplier that asks its source once, on the first get(), and then keeps the value.
 * Memoizers is the same helper under another name.
 */
public class SupplierUtils {

    SupplierUtils() {
    }

    public static <T> MemoizedValue<T> memoize(ValueSupplier<T> source) {
        // A source that is already memoized comes back as is, so no second cache wraps it.
        if (source instanceof MemoizedValue) {
            return (MemoizedValue<T>) source;
        }
        return new MemoizedValue<T>(source::get, true);
    }
}

package unnamed;

/**
 * A value got from a source on the first get() and then kept, or a value given at the start.
 * Every supplier and provider helper (ListUtils, SupplierUtils, Memoizers) hands out this type.
 */
public final class MemoizedValue<T> implements ValueSupplier<T>, Provider<T>, LazyValue<T>,
        java.util.function.Supplier<T> {
    private final Object lock = new Object();
    private java.util.function.Supplier<? extends T> source;
    private final boolean memoize;
    /**
     * Volatile, so a thread that sees ready as true also sees the value written before it.
     */
    private volatile boolean ready;
    private T value;

    MemoizedValue(java.util.function.Supplier<? extends T> source, boolean memoize) {
        this.source = Checks.checkNotNull(source);
        this.memoize = memoize;
    }

    /**
     * A given value starts ready; there is no source, and get never calls one.
     */
    MemoizedValue(T value) {
        this.value = value;
        this.memoize = true;
        this.ready = true;
    }

    @Override
    public T get() {
        // Without memoize, the source is called on every get.
        if (!memoize) {
            return source.get();
        }
        if (!ready) {
            synchronized (lock) {
                // Checked again under the lock so only one thread calls the source.
                if (!ready) {
                    value = source.get();
                    // The source is dropped after its single call.
                    source = null;
                    ready = true;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        // Shows the value only once it has been got, and never calls the source.
        return ready ? "MemoizedValue(" + value + ")" : "MemoizedValue(<not yet got>)";
    }
}

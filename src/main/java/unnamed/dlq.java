package unnamed;

/**
 * Wraps callbacks before they are handed to a future chain: a for an asynchronous callable, b for
 * an asynchronous function. The wrappers run the callback unchanged.
 */
public final class dlq {

    private dlq() {
    }

    public static <V> dza<V> a(dza<V> callable) {
        // A null callable throws here, before it enters the chain.
        return Checks.checkNotNull(callable);
    }

    public static <I, O> dzb<I, O> b(dzb<I, O> function) {
        // A null function throws here, before it enters the chain.
        return Checks.checkNotNull(function);
    }
}

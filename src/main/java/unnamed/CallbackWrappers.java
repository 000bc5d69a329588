package unnamed;

/**
 * Wraps callbacks before they go into a future chain; the wrappers run the callback unchanged.
 */
public final class CallbackWrappers {

    /**
     * No instances; only the static wrappers are used.
     */
    private CallbackWrappers() {
    }

    public static <F, T> FailureMapper<F, T> wrap(FailureMapper<F, T> function) {
        return Checks.checkNotNull(function);
    }

    public static <T> Loader2<T> wrapAsyncCallable(Loader2<T> callable) {
        return Checks.checkNotNull(callable);
    }
}

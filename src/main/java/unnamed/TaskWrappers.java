/*
 * Adapts loaders and fallbacks to the callable and function types used by future chains, checking
 * each argument once when it is wrapped.
 */
package unnamed;

/**
 * Turns loaders and fallbacks into the callable and function types future chains take.
 */
public final class TaskWrappers {

    private TaskWrappers() {
    }

    /** The loader as an asynchronous callable; a Throwable that is no Exception passes as is. */
    public static <T> AsyncCallable<T> wrap(Loader2<T> loader) {
        Checks.checkNotNull(loader);
        return () -> {
            // Exceptions and Errors rethrow unchanged; any other Throwable is wrapped in an
            // ExecutionException.
            try {
                return loader.call();
            } catch (Exception | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.util.concurrent.ExecutionException(t);
            }
        };
    }

    public static <F, T> FailureMapper<F, T> wrapFallback(FailureMapper<F, T> fallback) {
        return Checks.checkNotNull(fallback);
    }
}

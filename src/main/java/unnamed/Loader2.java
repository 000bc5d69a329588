package unnamed;

/**
 * Starts a load and returns the future of its result.
 */
public interface Loader2<T> {
    /**
     * May throw any Throwable, so callers must catch Throwable, not only Exception.
     */
    ListenableFuture<T> call() throws Throwable;
}

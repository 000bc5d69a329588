package unnamed;

/**
 * Starts work and returns a future of its result (an asynchronous callable).
 */
public interface dza<V> {
    /**
     * Returns the future of the started work; it may throw instead.
     */
    ead<V> a() throws Exception;
}

/*
 * A single-method callback whose a() may throw any Exception instead of returning a future.
 */
package unnamed;

/**
 * Starts work and returns a future of its result (an asynchronous callable).
 */
public interface AsyncCallable<V> {
    ead<V> a() throws Exception;
}

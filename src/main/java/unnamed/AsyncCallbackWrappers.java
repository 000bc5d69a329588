/*
 * Both static methods pass their argument through Checks.checkNotNull and return that same object,
 * so callers get back exactly what they gave. The private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/**
 * Wraps callbacks before they are handed to a future chain: wrapAsyncCallable for an asynchronous
 * callable, wrapAsyncFunction for an asynchronous function. The wrappers run the callback unchanged.
 */
public final class AsyncCallbackWrappers {

    private AsyncCallbackWrappers() {
    }

    public static <V> AsyncCallable<V> wrapAsyncCallable(AsyncCallable<V> callable) {
        return Checks.checkNotNull(callable);
    }

    public static <I, O> AsyncFunction<I, O> wrapAsyncFunction(AsyncFunction<I, O> function) {
        return Checks.checkNotNull(function);
    }
}

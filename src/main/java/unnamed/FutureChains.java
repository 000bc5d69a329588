/*
 * Forwards transformAsync unchanged to FutureUtils.transformAsync, so failures, null results and
 * cancellation are handled exactly as that method handles them.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Future chaining: transformAsync runs an asynchronous function on the value of a future.
 */
public final class FutureChains {

    private FutureChains() {
    }

    public static <I, O> ListenableResult<O> transformAsync(ead<I> input, AsyncFunction<? super I, ? extends O> function,
            Executor executor) {
        return FutureUtils.transformAsync(input, function, executor);
    }
}

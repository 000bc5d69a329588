package unnamed;

import java.util.concurrent.Executor;

/**
 * Future chaining under a short name: p runs an asynchronous function on the value of a future.
 */
public final class dys {

    private dys() {
    }

    public static <I, O> ListenableResult<O> p(ead<I> input, dzb<? super I, ? extends O> function,
            Executor executor) {
        // function runs on executor once input is done, and its future becomes the result.
        return FutureUtils.transformAsync(input, function, executor);
    }
}

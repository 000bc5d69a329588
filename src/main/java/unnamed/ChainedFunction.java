/*
 * Hands each input to the wrapped asynchronous function on the given executor. The returned future
 * follows the function's own future, and if the function throws, the returned future fails with
 * that exception instead.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Kind 4: runs a function on executor with the value it is chained after; target is the store
 * pair the chain works for.
 */
public final class ChainedFunction implements AsyncFunction {
    public final Object target;
    private final AsyncFunction function;
    private final Executor executor;
    private final int kind;

    public ChainedFunction(Object target, AsyncFunction function, Executor executor, int kind, byte[] unused) {
        this.target = target;
        this.function = function;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public ead a(Object input) {
        return FutureUtils.submitAsync(() -> function.a(input), executor);
    }
}

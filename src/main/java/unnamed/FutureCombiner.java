/*
 * Keeps its own list of the futures and a flag for whether all of them must succeed. Every run
 * method ends in callAsync, which waits for FutureUtils.allDone. It then checks the futures on the
 * given executor when the flag requires it, and only after that starts the combiner.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Joins several futures: the combined work runs once all of them are done. When they must all
 * succeed, the first failure (or a cancellation) fails the result instead. a and call run a
 * callable, b and callAsync an asynchronous callable.
 */
public final class FutureCombiner {
    private final List<ead<?>> futures = new ArrayList<>();
    private final boolean allMustSucceed;

    FutureCombiner(Iterable<? extends ead<?>> futures, boolean allMustSucceed) {
        // The futures are copied into a list owned here, so later changes to the iterable passed
        // in have no effect.
        for (ead<?> future : futures) {
            this.futures.add(Checks.checkNotNull(future));
        }
        this.allMustSucceed = allMustSucceed;
    }

    public <V> ListenableResult<V> call(Callable<V> combiner, Executor executor) {
        // A plain callable's value is wrapped in a future that is already done; anything the
        // callable throws fails the result.
        return callAsync(() -> FutureUtils.immediateFuture(combiner.call()), executor);
    }

    public <V> ListenableResult<V> a(Callable<V> combiner, Executor executor) {
        return call(combiner, executor);
    }

    public <V> ListenableResult<V> callAsync(AsyncCallable<V> combiner, Executor executor) {
        Checks.checkNotNull(combiner);
        return FutureUtils.transformAsync(FutureUtils.allDone(futures), (AsyncFunction<Void, V>) ignored -> {
            if (allMustSucceed) {
                // Futures are checked in the order given, and for each one cancellation is checked
                // before failure. Example: for [done, failed with X, cancelled] the result fails
                // with X, because the failed one comes first.
                for (ead<?> future : futures) {
                    if (future.isCancelled()) {
                        return FutureUtils.cancelledFuture();
                    }
                    try {
                        FutureUtils.getDone(future);
                    } catch (ExecutionException e) {
                        return FutureUtils.immediateFailedFuture(e.getCause());
                    }
                }
            }
            // Without allMustSucceed the combiner runs even when every future failed, and it must
            // read their outcomes itself.
            return combiner.a();
        }, executor);
    }

    public <V> ListenableResult<V> b(AsyncCallable<V> combiner, Executor executor) {
        return callAsync(combiner, executor);
    }
}

/*
 * A static front for future helpers: every method passes its arguments straight to the FutureUtils
 * method of the same name and returns that result unchanged. Behaviour on null, failure or
 * cancellation is therefore whatever FutureUtils does. The class extends FutureUtils only to reach
 * those methods.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * The future helpers of {@link FutureUtils}: immediateFuture, nonCancellationPropagating (a copy
 * that cannot cancel its input), submit, getDone, addCallback, whenAllSucceed, whenAllComplete.
 */
public final class Futures extends FutureUtils {

    /**
     * Private, so the class is never instantiated and serves only as a holder of static methods.
     */
    private Futures() {
    }

    public static <V> ListenableResult<V> immediateFuture(V value) {
        return FutureUtils.immediateFuture(value);
    }

    public static <V> ListenableResult<V> nonCancellationPropagating(ead<V> future) {
        return FutureUtils.nonCancellationPropagating(future);
    }

    public static <V> ListenableResult<V> submit(Callable<? extends V> callable, Executor executor) {
        return FutureUtils.submit(callable, executor);
    }

    public static <V> V getDone(Future<V> future) throws ExecutionException {
        return FutureUtils.getDone(future);
    }

    public static <V> void addCallback(ead<V> future, FutureCallback<? super V> callback, Executor executor) {
        FutureUtils.addCallback(future, callback, executor);
    }

    public static FutureCombiner whenAllSucceed(Iterable<? extends ead<?>> futures) {
        return FutureUtils.whenAllSucceed(futures);
    }

    public static FutureCombiner whenAllComplete(Iterable<? extends ead<?>> futures) {
        return FutureUtils.whenAllComplete(futures);
    }
}

package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * The future helpers of {@link FutureUtils} under short names: g immediateFuture, h a copy that
 * cannot cancel its input, i submit, m getDone, n addCallback, u whenAllSucceed, w whenAllComplete.
 */
public final class duz extends FutureUtils {

    private duz() {
    }

    public static <V> ListenableResult<V> g(V value) {
        return immediateFuture(value);
    }

    public static <V> ListenableResult<V> h(ead<V> future) {
        // Cancelling the returned future leaves the input future running.
        return nonCancellationPropagating(future);
    }

    public static <V> ListenableResult<V> i(Callable<V> callable, Executor executor) {
        return submit(callable, executor);
    }

    public static <V> V m(Future<V> future) throws ExecutionException {
        // Only for a future that is already done; a failure comes out as ExecutionException.
        return getDone(future);
    }

    public static <V> void n(ead<V> future, FutureCallback<? super V> callback, Executor executor) {
        addCallback(future, callback, executor);
    }

    public static eqf u(Iterable<? extends ead<?>> futures) {
        // The joined work runs only if every future succeeds.
        return whenAllSucceed(futures);
    }

    public static eqf w(Iterable<? extends ead<?>> futures) {
        // The joined work runs once all are done, whether or not they failed.
        return whenAllComplete(futures);
    }
}

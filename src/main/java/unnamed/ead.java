package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future that can tell listeners when it is done. ListenableFuture, AsyncValue, PendingFuture
 * and ListenableResult are narrower names of the same thing; every future made here is a
 * BaseFuture and has all of them.
 */
public interface ead<V> extends Future<V> {
    /** Runs listener on executor once this future is done, or at once if it already is. */
    void addListener(Runnable listener, Executor executor);
}

// Stand-in for WorkManager's androidx.work.impl.utils.futures.SettableFuture: a future that its
// owner completes with a value, an error or the outcome of another future.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

public final class SettableFuture<V> extends CompletableFuture<V> {
    public boolean set(V value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }

    /** Completes this future as the given one completes; a blocking future is waited on off the caller's thread. */
    public boolean setFuture(Future<? extends V> future) {
        if (isDone()) {
            return false;
        }
        ForkJoinPool.commonPool().execute(() -> {
            try {
                complete(future.get());
            } catch (ExecutionException e) {
                completeExceptionally(e.getCause());
            } catch (Throwable e) {
                completeExceptionally(e);
            }
        });
        // set() can still win here. WorkManager's refuses it after this call.
        return true;
    }
}

// Stand-in for WorkManager's androidx.work.Worker: work done by one blocking call on the
// background executor.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import java.util.concurrent.CompletableFuture;

public abstract class Worker extends ListenableWorker {
    /** The result of the work, once done. */
    public final SettableFuture<Object> f = new SettableFuture<>();

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** Does the work on a background thread and returns its result. */
    public abstract Object doWork();

    /** {@link #doWork} under its short name, typed as its caller holds the result. */
    @SuppressWarnings("unchecked")
    public final <T> T i() {
        return (T) doWork();
    }

    @Override
    public final CompletableFuture<Object> startWork() {
        getBackgroundExecutor().execute(() -> {
            try {
                f.set(doWork());
            } catch (Throwable error) {
                f.setException(error);
            }
        });
        return f;
    }
}

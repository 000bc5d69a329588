// Stand-in for WorkManager's androidx.work.Worker: work done by one blocking call on the
// background executor.
package androidx.work;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** Does the work on a background thread and returns its result. */
    public abstract Object doWork();

    @Override
    public final CompletableFuture<Object> startWork() {
        return CompletableFuture.supplyAsync(this::doWork, getBackgroundExecutor());
    }
}

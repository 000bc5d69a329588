// Stand-in for WorkManager's androidx.work.ListenableWorker: a unit of work that starts on request
// and completes a future with its result. The one-letter members are the names the app's
// dispatchers use for the same things.
package androidx.work;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    /** The application context. */
    public final Context a;
    /** What the worker was made with. */
    public final WorkerParameters b;
    /** Set once the work has been moved to the foreground. */
    public boolean e;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.a = appContext;
        this.b = workerParams;
    }

    public final Context getApplicationContext() {
        return a;
    }

    public final UUID getId() {
        return b.getId();
    }

    /** {@link #getId} under its short name. */
    public final UUID aE() {
        return getId();
    }

    public final Data getInputData() {
        return b.getInputData();
    }

    /** {@link #getInputData} under its short name. */
    public final Data d() {
        return getInputData();
    }

    public Executor getBackgroundExecutor() {
        return b.getBackgroundExecutor();
    }

    /** {@link #getBackgroundExecutor} under its short name. */
    public final Executor aF() {
        return getBackgroundExecutor();
    }

    /**
     * The future of the notification details for running in the foreground, typed as its caller
     * holds it; a worker that has none gives null.
     */
    public <T> T a() {
        // This gives null here. WorkManager's default gives a future failed with
        // IllegalStateException.
        return null;
    }

    /** {@link #startWork} under its short name, typed as its caller holds the future. */
    @SuppressWarnings("unchecked")
    public final <T> T b() {
        return (T) startWork();
    }

    /** Starts the work; the future completes with its result. */
    public abstract CompletableFuture<Object> startWork();
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Holds a loader's task and executor until the loader's shared result is set; run() then lets go
 * of both, so later requests wait for that result instead of loading.
 */
public final class TaskHolder implements Runnable {
    public volatile Object task;
    public volatile Object executor;
    private final int kind;

    public TaskHolder(Loader2<?> task, Executor executor, int kind) {
        this.task = task;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Dropping both references lets them be collected. Because the fields are volatile, other
        // threads see the cleared values at once.
        task = null;
        executor = null;
    }
}

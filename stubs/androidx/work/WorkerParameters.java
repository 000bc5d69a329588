// Stand-in for WorkManager's androidx.work.WorkerParameters: what a worker is made with (the id
// of its work, its input and the executor it runs on).
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
    private final UUID id;
    private final Data inputData;
    private final Executor backgroundExecutor;
    /** The app's maker of workers by class name, for work that makes a delegate worker; may be null. */
    public Object workerFactory;

    public WorkerParameters(UUID id, Data inputData, Executor backgroundExecutor) {
        this.id = id;
        this.inputData = inputData;
        this.backgroundExecutor = backgroundExecutor;
    }

    public UUID getId() {
        return id;
    }

    public Data getInputData() {
        return inputData;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}

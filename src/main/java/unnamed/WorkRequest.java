package unnamed;

import androidx.work.Data;

import java.util.UUID;

/** One unit of work to run once: its worker class, its input and how long to wait first. */
public final class WorkRequest {
    /**
     * Each request gets a fresh random id, so building twice gives two separate units of work.
     */
    public final UUID id = UUID.randomUUID();
    public final Class<?> workerClass;
    public final Data inputData;
    public final long initialDelayMillis;

    WorkRequest(Class<?> workerClass, Data inputData, long initialDelayMillis) {
        this.workerClass = workerClass;
        this.inputData = inputData;
        this.initialDelayMillis = initialDelayMillis;
    }
}

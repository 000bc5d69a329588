/*
 * Gathers a worker class, input data and a delay; each build call makes a WorkRequest with a new
 * random id, so building twice gives two distinct requests.
 */
package unnamed;

import androidx.work.Data;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Builds a {@link WorkRequest} for a worker class; no input and no delay unless set. */
public final class WorkRequestBuilder {
    private final Class<?> workerClass;
    private Data inputData = new Data(Collections.emptyMap());
    private long initialDelayMillis;

    public WorkRequestBuilder(Class<?> workerClass) {
        this.workerClass = workerClass;
    }

    public WorkRequestBuilder setInitialDelay(long duration, TimeUnit unit) {
        // Stored as milliseconds: setInitialDelay(2, TimeUnit.MINUTES) gives 120000, and a later
        // call replaces an earlier value.
        this.initialDelayMillis = unit.toMillis(duration);
        return this;
    }

    public WorkRequestBuilder setInputData(Data inputData) {
        this.inputData = inputData;
        return this;
    }

    public WorkRequest build() {
        return new WorkRequest(workerClass, inputData, initialDelayMillis);
    }
}

package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * A value computed once on an executor: start() runs compute() there and publishes the result
 * to the observers on the main thread.
 */
public abstract class ExecutorTask extends LiveData<Object> implements ValueHolder<Object> {
    protected static final TaggedLogger logger = new TagLogger("ExecutorTask");

    private final ExecutorService executor;
    private boolean started;

    protected ExecutorTask(ExecutorService executor) {
        this.executor = executor;
    }

    /** Computes the value; runs on the executor. */
    public abstract Object compute();

    /** Starts the computation once; later calls do nothing. */
    public final synchronized ExecutorTask start() {
        // The method is synchronized, so two threads calling start() at once queue compute() only
        // once.
        if (!started) {
            started = true;
            executor.execute(() -> publish(compute()));
        }
        return this;
    }

    @Override
    public final void publish(Object value) {
        // postValue rather than setValue, because this runs on the executor thread; observers get
        // it on the main thread.
        postValue(value);
    }
}

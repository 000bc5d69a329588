package unnamed;

import java.util.concurrent.Executor;

/**
 * Holds common {@link java.util.concurrent.Executor Executors} to use with tasks.
 */
public final class TaskExecutors {

    /**
     * An {@link java.util.concurrent.Executor} that will delegate its work to the main android thread.
     */
    public static final Executor mainThreadExecutor = new HandlerExecutor(0);

    /**
     * An {@link java.util.concurrent.Executor} that runs {@link Runnable Runnables} on the thread that calls
     * {@link java.util.concurrent.Executor#execute(Runnable)}.
     */
    public static final Executor directExecutor = new DirectExecutor();
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors for task listeners: directExecutor runs a listener on the thread that completes the
 * task.
 */
public final class ListenerExecutors {
    /**
     * Listeners here block the completing thread, so they must return quickly.
     */
    public static final Executor directExecutor = DirectExecutor2.INSTANCE;

    private ListenerExecutors() {
    }
}

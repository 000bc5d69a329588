package unnamed;

import java.util.concurrent.Executor;

/** Posts the foreground notification of work on the task executor. */
public final class ForegroundNotifierImpl implements ForegroundNotifier {
    public final Executor taskExecutor;

    /**
     * Notifications are posted on this executor, not on the caller's thread.
     */
    public ForegroundNotifierImpl(Executor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}

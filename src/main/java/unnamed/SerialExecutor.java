package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs submitted loads one after another: each starts on its executor only once the future of
 * the one before it is done, whatever its outcome.
 */
public final class SerialExecutor {
    /**
     * Starts completed, so the first submit may run at once.
     */
    private ead<?> last = FutureUtils.immediateFuture(null);

    private SerialExecutor() {
    }

    public static SerialExecutor create() {
        return new SerialExecutor();
    }

    public <T> ListenableResult<T> submit(Loader2<T> task, Executor executor) {
        Checks.checkNotNull(task);
        Checks.checkNotNull(executor);
        SettableResult<T> output = new SettableResult<>();
        ead<?> previous;
        synchronized (this) {
            // Swapped under the lock so each submit waits on the output of exactly the submit
            // before it.
            previous = last;
            last = output;
        }
        // Runs whether the previous one succeeded, failed or was cancelled.
        previous.addListener(() -> {
            try {
                executor.execute(() -> {
                    // Cancelled before its turn: the task is skipped.
                    if (output.isDone()) {
                        return;
                    }
                    try {
                        // setFuture leaves output pending until the task's future finishes, so the
                        // next task waits for that too.
                        output.setFuture(Checks.checkNotNull(task.call(), "task returned null"));
                    } catch (Throwable t) {
                        output.setException(t);
                    }
                });
            } catch (RuntimeException e) {
                // A rejected hand-off fails the output instead of leaving it pending, which would
                // hold back every later task.
                output.setException(e);
            }
        }, DirectExecutor2.INSTANCE);
        return output;
    }
}

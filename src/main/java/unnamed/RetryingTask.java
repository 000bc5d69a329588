package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs an asynchronous task (a provider of futures) on a scheduler and, when an attempt fails,
 * starts it again after a backoff that doubles each time, up to the given count of retries. Ends
 * with the first success, or with the last failure.
 */
public final class RetryingTask<V> extends BaseFuture<V> implements ListenableFuture<V> {
    private final Provider<?> task;
    private final ScheduledExecutorService scheduler;
    private final int maxRetries;
    private final RetryListener3 listener;
    private final Backoff backoff;
    /**
     * Retries already scheduled. The first attempt is not counted.
     */
    private int retries;

    public RetryingTask(Provider<?> task, ScheduledExecutorService scheduler, int maxRetries,
            RetryListener3 listener, Backoff backoff) {
        this.task = task;
        this.scheduler = scheduler;
        this.maxRetries = maxRetries;
        this.listener = listener;
        this.backoff = backoff;
        // The first attempt is queued on the scheduler and is not run on the constructing thread.
        scheduler.execute(new PendingRunnable(this, 4));
    }

    /** Starts one attempt, unless the task is already done or cancelled. */
    @SuppressWarnings("unchecked")
    void retry() {
        // Once the future is set or cancelled, no attempt is started, including a retry that was
        // scheduled before that.
        if (isDone()) {
            return;
        }
        ead<V> attempt;
        try {
            attempt = (ead<V>) task.get();
        } catch (RuntimeException e) {
            failed(e);
            return;
        }
        // Runs on the thread that completes the attempt. The attempt is done when finished reads
        // it, so get does not block.
        attempt.addListener(() -> finished(attempt), DirectExecutor2.INSTANCE);
    }

    private void finished(ead<V> attempt) {
        try {
            set(attempt.get());
        } catch (ExecutionException e) {
            // Only the cause is retried or reported, not the ExecutionException that wraps it.
            failed(e.getCause());
        } catch (CancellationException | InterruptedException e) {
            // A cancelled or interrupted attempt cancels this future and is never retried.
            cancel(false);
        }
    }

    private void failed(Throwable failure) {
        if (isDone()) {
            return;
        }
        // With maxRetries 0, the first failure is final.
        if (retries >= maxRetries) {
            setException(failure);
            return;
        }
        retries++;
        if (listener != null) {
            listener.onRetry(failure, retries);
        }
        // Example: with delayMillis 100, retries 1, 2 and 3 wait 100, 200 and 400 ms. The shift
        // stops growing at 30, so from retry 31 on the delay stays delayMillis times 2^30.
        long delay = backoff.delayMillis << Math.min(retries - 1, 30);
        scheduler.schedule(new PendingRunnable(this, 4), delay, TimeUnit.MILLISECONDS);
    }
}

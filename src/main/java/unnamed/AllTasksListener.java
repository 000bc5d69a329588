package unnamed;

import java.util.concurrent.ExecutionException;

/**
 * Counts the outcomes of a set of tasks and completes the result once all have ended: with a
 * failure if any failed, else cancelled if any was cancelled, else with success.
 */
final class AllTasksListener implements TaskListener<Object> {
    private final Object lock = new Object();
    private final int count;
    private final TaskImpl<Void> result;
    private int succeeded;
    private int failed;
    private int canceled;
    private Exception failure;

    AllTasksListener(int count, TaskImpl<Void> result) {
        this.count = count;
        this.result = result;
    }

    private void maybeComplete() {
        // The result completes only once every task has reported. With a count of 0 no callback
        // arrives, so nothing completes the result.
        if (succeeded + failed + canceled != count) {
            return;
        }
        // A failure wins over a cancel. For example, "2 out of 5 underlying tasks failed", with
        // the last failure as the cause.
        if (failure != null) {
            result.setException(new ExecutionException(failed + " out of " + count + " underlying tasks failed", failure));
        } else if (canceled > 0) {
            result.setCanceled();
        } else {
            result.setResult(null);
        }
    }

    @Override
    public void onValue(Object value) {
        // All counters change under one lock, so the sum check sees every update exactly once.
        synchronized (lock) {
            succeeded++;
            maybeComplete();
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            failed++;
            failure = e;
            maybeComplete();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (lock) {
            canceled++;
            maybeComplete();
        }
    }
}

package unnamed;

import java.util.function.Supplier;

/**
 * Runs a call made by a supplier of tasks until it succeeds or maxAttempts calls have failed.
 * successCallback gets the value, retryCallback each failure that is retried and failureListener
 * the last failure.
 */
public final class RetryingOperation {
    private final Supplier<? extends Task<?>> call;
    /**
     * Total calls, the first one included. A value of 1 or less means a failure is never retried.
     */
    public int maxAttempts = 1;
    public SuccessCallback successCallback;
    public FailureListener retryCallback;
    public FailureListener failureListener;
    private int attempt;

    private RetryingOperation(Supplier<? extends Task<?>> call) {
        this.call = call;
    }

    public static RetryingOperation create(Supplier<? extends Task<?>> call) {
        return new RetryingOperation(call);
    }

    /** Makes the first call. */
    public void start() {
        // Resets the count, so a finished operation can be started again.
        attempt = 0;
        runAttempt();
    }

    private void runAttempt() {
        attempt++;
        // Captured for each call, so each task's listeners compare against the attempt that made
        // them and not a later one.
        final int thisAttempt = attempt;
        Task<?> task = call.get();
        task.addOnSuccessListener(value -> {
            if (successCallback != null) {
                // The attempt number is 1 when the first call succeeds.
                successCallback.onSuccess(value, thisAttempt);
            }
        });
        task.addOnFailureListener(e -> {
            // A retry runs straight away, with no delay. retryCallback hears the failure before
            // the next call is made.
            if (thisAttempt < maxAttempts) {
                if (retryCallback != null) {
                    retryCallback.onFailure(e);
                }
                runAttempt();
            } else if (failureListener != null) {
                failureListener.onFailure(e);
            }
        });
    }
}

package unnamed;

/** Hears each retry of a retrying task: the failure that caused it and the retry's number. */
public interface RetryListener3 {
    /**
     * retryNumber counts from 1. It is reported before that retry is scheduled.
     */
    void onRetry(Throwable failure, int retryNumber);
}

/*
 * Builds a PendingResult that already holds either a value or a failure, so its getResult()
 * returns the value or throws the failure at once.
 */
package unnamed;

/**
 * Tasks completed at once.
 */
public final class PendingResults {

    private PendingResults() {
    }

    public static <T> PendingResult<T> forResult(T result) {
        PendingResult<T> task = new PendingResult<>();
        task.setResult(result);
        return task;
    }

    public static <T> PendingResult<T> forException(Exception exception) {
        PendingResult<T> task = new PendingResult<>();
        task.setException(exception);
        return task;
    }
}

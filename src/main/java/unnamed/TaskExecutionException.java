package unnamed;

/**
 * Thrown when the result of a failed task is read; the cause is the task's failure.
 */
public final class TaskExecutionException extends RuntimeException {

    public TaskExecutionException(Throwable cause) {
        // Unchecked, so code that reads a result need not declare it.
        super(cause);
    }
}

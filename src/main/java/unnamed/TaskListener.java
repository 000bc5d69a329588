package unnamed;

/**
 * Told every outcome of a task: its value, its failure or its cancellation.
 */
public interface TaskListener<T> extends ValueListener<T>, FailureListener, CancelListener {
}

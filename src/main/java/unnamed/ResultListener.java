package unnamed;

/**
 * Receives a {@link Task} once it has completed.
 *
 * @param <TResult> Return type for the delivered task
 */
public interface ResultListener<TResult> {
    /**
     * Called for every completion, whether success, failure or cancellation.
     */
    void onResult(Task<TResult> task);
}

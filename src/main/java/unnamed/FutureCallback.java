package unnamed;

/**
 * Told the outcome of a future: its value or its failure.
 */
public interface FutureCallback<V> {
    /**
     * The value may be null.
     */
    void onSuccess(V result);

    /**
     * Gets the cause itself, not an ExecutionException around it.
     */
    void onFailure(Throwable t);
}

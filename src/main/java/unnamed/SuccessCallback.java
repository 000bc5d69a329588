package unnamed;

/**
 * Told the value of a successful call and the attempt it took. The value arrives under two names,
 * onSuccess and onResult, that lead to each other: an implementation overrides one of them.
 */
public interface SuccessCallback<T> {
    /**
     * Overriding neither method makes the two defaults call each other until a StackOverflowError.
     */
    default void onSuccess(T value, int attempt) {
        onResult(value, attempt);
    }

    default void onResult(T value, int attempt) {
        onSuccess(value, attempt);
    }
}

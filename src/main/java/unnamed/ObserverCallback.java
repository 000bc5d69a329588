package unnamed;

/**
 * Told that the value an observer entry waits for arrived; immediate when it was there at once.
 */
public interface ObserverCallback {
    void onResult(ObserverEntry entry, boolean immediate);

    /** Told that the value an observer entry waits for failed with error. */
    void onError(Throwable error);
}

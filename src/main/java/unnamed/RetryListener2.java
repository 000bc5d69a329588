package unnamed;

/**
 * Callback for a retry request.
 */
public interface RetryListener2 {
    void onRetry();
}

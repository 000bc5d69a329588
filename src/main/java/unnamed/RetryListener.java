/*
 * Callback contract with a single retry method for implementers.
 */
package unnamed;

public interface RetryListener {
    void onRetry2();
}

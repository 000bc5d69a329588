package unnamed;

/**
 * Handles a callback forwarded to it.
 */
public interface CallbackTarget {
    void handleCallback();
}

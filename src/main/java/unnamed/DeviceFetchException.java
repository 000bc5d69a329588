package unnamed;

/** The backup service answered a device request without a usable answer. */
public final class DeviceFetchException extends Exception {
    public DeviceFetchException(String message) {
        // Carries only a message; no cause is chained.
        super(message);
    }
}

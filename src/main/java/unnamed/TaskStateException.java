package unnamed;

/**
 * <p>Access {@link Throwable#getCause()} to obtain the cause of the failure.</p>
 */
public final class TaskStateException extends IllegalStateException {
    /**
     * The cause is kept so callers can read the underlying failure.
     */
    public TaskStateException(String message, Throwable cause) {
        super(message, cause);
    }
}

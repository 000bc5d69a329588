package unnamed;

/** A data stream from the other device did not arrive as expected. */
public final class StreamException extends Exception {
    /**
     * For a stream that ended before all the expected data came.
     */
    public StreamException() {
        super("Stream ended unexpectedly");
    }

    public StreamException(String message) {
        super(message);
    }

    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}

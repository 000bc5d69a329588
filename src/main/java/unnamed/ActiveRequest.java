package unnamed;

/**
 * Receives the data stream that the other device sends in answer to a request. Exactly one
 * request is active at a time; it gets the stream's bytes and then is finished once.
 */
public abstract class ActiveRequest {
    /** Status of a stream that arrived whole. */
    public static final int STATUS_OK = 0;
    /** Status of a stream cut off because the devices disconnected. */
    public static final int STATUS_DISCONNECTED = 3;

    /** Takes the next bytes of the stream. */
    public abstract void onData(byte[] data, int offset, int length) throws StreamException;

    /** Ends the stream: whole with STATUS_OK and no error, otherwise failed with the error. */
    public abstract void finish(int status, StreamException error);
}

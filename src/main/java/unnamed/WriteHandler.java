package unnamed;

/**
 * Carries out write requests.
 */
public interface WriteHandler {
    /**
     * Any exception goes to the caller; WriteTask passes it on from call().
     */
    void write(WriteRequest request) throws Exception;
}

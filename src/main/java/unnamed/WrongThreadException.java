package unnamed;

/**
 * Thrown when code runs on a thread it must not run on.
 */
public final class WrongThreadException extends IllegalStateException {

    /**
     * It extends IllegalStateException, so handlers for that type catch this too.
     */
    public WrongThreadException(String message) {
        super(message);
    }
}

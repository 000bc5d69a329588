package unnamed;

/**
 * Exception thrown when failing to create temporary directory.
 */
public final class TempDirException extends RuntimeException {
    /**
     * Used when the directory could not be created and there is no underlying exception.
     */
    public TempDirException() {
        super("Cannot create temp dir");
    }

    public TempDirException(Throwable cause) {
      super("Cannot create temp dir", cause);
    }
}

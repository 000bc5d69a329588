package unnamed;

/** Thrown by {@link PlistParser} when the bytes are not a well-formed property list. */
public final class PlistException extends aip {
    /**
     * cause keeps the original dd-plist exception.
     */
    public PlistException(String message, Throwable cause) {
        super(message, cause);
    }
}

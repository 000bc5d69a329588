package unnamed;

/** A malformed property list, under its short name; the parser throws {@link PlistException}. */
public class aip extends Exception {
    /**
     * Keeps the cause, so the underlying parse error can still be read.
     */
    public aip(String message, Throwable cause) {
        super(message, cause);
    }
}

package unnamed;

import java.io.IOException;

/**
 * Exception helpers.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** True for a failure to read or parse data, as opposed to a fault of the program. */
    public static boolean isParseException(Throwable error) {
        // Walks the whole cause chain, so an IOException wrapped in a RuntimeException still
        // counts; null gives false.
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof IOException || t instanceof java.text.ParseException
                    || t instanceof org.json.JSONException) {
                return true;
            }
        }
        return false;
    }

    /** Throws error as it is when unchecked, else wrapped in a RuntimeException. */
    public static RuntimeException propagate(Throwable error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        // Never returns normally; the return type lets a caller write throw propagate(e).
        throw new RuntimeException(error);
    }
}

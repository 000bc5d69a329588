/*
 * Gives the request queue static logging that all goes through one TagLogger tagged "Volley".
 */
package unnamed;

/** Static log calls of the request queue, written through a {@link TagLogger}. */
public class RequestLog {
    static final TagLogger LOG = new TagLogger("Volley");
    /**
     * DEBUG is read once, when the class loads, so later changes to the log level do not affect
     * it.
     */
    public static final boolean DEBUG = LOG.isLoggable(android.util.Log.VERBOSE);

    RequestLog() {}

    public static void verbose(String format, Object... args) {
        LOG.verbose(format, args);
    }

    public static void debug(String format, Object... args) {
        LOG.debug(format, args);
    }

    public static void error(String format, Object... args) {
        LOG.error(format, args);
    }

    public static void error(Throwable th, String format, Object... args) {
        // The throwable comes first in this method's parameters and is passed second, after the
        // format, to errorWithThrowable.
        LOG.errorWithThrowable(format, th, args);
    }
}

package unnamed;

import java.util.logging.Level;

/** One record handed to a {@link BaseLogBackend}: level, message, cause and time. */
public final class LogEntry {
    public final Level level;
    public final String message;
    public final Throwable cause;
    public final long timestampMillis;

    public LogEntry(Level level, String message, Throwable cause) {
        this.level = level;
        this.message = message;
        this.cause = cause;
        // Time is taken when the record is built, not when a backend handles it.
        this.timestampMillis = System.currentTimeMillis();
    }
}

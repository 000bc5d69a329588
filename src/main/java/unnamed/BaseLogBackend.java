/*
 * Abstract log sink bound to one logger name fixed at construction; subclasses decide which levels
 * pass, write each record and handle errors raised while writing one.
 */
package unnamed;

import java.util.logging.Level;

/** Receiver of log records of one named logger. */
public abstract class BaseLogBackend {
    private final String loggerName;

    protected BaseLogBackend(String loggerName) {
        this.loggerName = loggerName;
    }

    public final String getLoggerName() {
        return loggerName;
    }

    public abstract boolean isLoggable(Level level);

    public abstract void log(LogEntry data);

    public abstract void handleError(RuntimeException error, LogEntry data);
}

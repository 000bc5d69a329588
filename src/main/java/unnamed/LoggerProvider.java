package unnamed;

/** {@link AppLogger} for the class that asks for it. */
public final class LoggerProvider extends AppLogger {
    private LoggerProvider(String tag) {
        super(tag);
    }

    public static LoggerProvider getLogger() {
        return new LoggerProvider(callerTag());
    }

    /**
     * The same as getLogger(): a new logger for the caller on each call.
     */
    public static LoggerProvider create() {
        return new LoggerProvider(callerTag());
    }
}

package unnamed;

/** {@link AppLogger} for the class that asks for it. */
public final class LogFacade extends AppLogger {
    private LogFacade(String tag) {
        super(tag);
    }

    public static LogFacade getLogger() {
        // A new logger on every call; nothing is cached here.
        return new LogFacade(callerTag());
    }
}

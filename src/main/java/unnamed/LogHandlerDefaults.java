package unnamed;

/** Provides the log handler used when the app binds none. */
public final class LogHandlerDefaults implements Provider<LogHandler> {
    public static final LogHandlerDefaults INSTANCE = new LogHandlerDefaults();

    private LogHandlerDefaults() {}

    @Override
    public LogHandler get() {
        // A new handler on every get(), not a shared one.
        return new BufferedLogHandler();
    }
}

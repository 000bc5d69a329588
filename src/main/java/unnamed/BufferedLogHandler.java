package unnamed;

/** The log handler used when the app binds none. */
public final class BufferedLogHandler implements LogHandler {
}

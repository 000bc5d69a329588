package unnamed;

/** Static log calls of the transfer loggers, written through a {@link TagLogger}. */
public final class Logger {
    /**
     * One logger under the TransferLogger tag is shared by all callers.
     */
    private static final TagLogger LOG = new TagLogger("TransferLogger");

    private Logger() {}

    public static void info(String format, Object... args) {
        LOG.info(format, args);
    }

    /**
     * warn is written at the warning level of TagLogger.
     */
    public static void warn(String format, Object... args) {
        LOG.warning(format, args);
    }
}

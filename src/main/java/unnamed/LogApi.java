package unnamed;

/** The fluent log entry that {@link AppLogger} hands out: see {@link LogStatement}. */
public class LogApi extends ErrorLogBuilder {
    /**
     * This form always passes enabled as true and cannot turn an entry off.
     */
    LogApi(String tag, int priority) {
        super(tag, priority, true);
    }

    LogApi(String tag, int priority, boolean enabled) {
        super(tag, priority, enabled);
    }
}

package unnamed;

/** The fluent log entry under another name: see {@link LogStatement}. */
public abstract class LogBuilder extends LogStatement {
    /**
     * Package-private, so entries are made only inside this package.
     */
    LogBuilder(String tag, int priority, boolean enabled) {
        super(tag, priority, enabled);
    }
}

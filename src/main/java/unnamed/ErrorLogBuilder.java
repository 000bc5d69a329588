package unnamed;

/** The fluent log entry under another name: see {@link LogStatement}. */
public abstract class ErrorLogBuilder extends drx {
    ErrorLogBuilder(String tag, int priority, boolean enabled) {
        super(tag, priority, enabled);
    }
}

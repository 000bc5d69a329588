package unnamed;

/** The tagged logger under another name: see {@link TagLogger}. */
public final class SimpleTagLogger extends TagLogger {
    /**
     * Only passes group and name on to TagLogger.
     */
    public SimpleTagLogger(String group, String name) {
        super(group, name);
    }
}

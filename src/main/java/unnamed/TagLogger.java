package unnamed;

/**
 * The app's tagged logger ({@link TaggedLogger}) made from a class name, or from a group and the
 * parts of a name, which then prefix every message.
 */
public class TagLogger extends BaseLogger {
    public TagLogger(String name) {
        super(name);
    }

    public TagLogger(String group, String name) {
        // For example, ("IosMigrate", "SystemSettingsRestore") gives the name
        // "IosMigrate/SystemSettingsRestore".
        super(group + "/" + name);
    }

    public TagLogger(String group, String name, String part) {
        // Three parts are joined with "/", in the order they are given.
        super(group + "/" + name + "/" + part);
    }

    /** Writes a message that reports a problem the code goes on from: warning level. */
    public final void log(String format, Object... args) {
        warning(format, args);
    }
}

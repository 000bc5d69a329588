package unnamed;

/** {@link AppLogger} made for a class named by its slashed name; {@link #c()} opens a warning entry. */
public final class drz extends AppLogger {
    private drz(String tag) {
        super(tag);
    }

    public static drz i(String className) {
        // tagFor turns the slashed class name into the tag.
        return new drz(tagFor(className));
    }

    /** A logger for the class that asks for it. */
    public static drz h() {
        // The tag comes from the calling class.
        return new drz(callerTag());
    }

    public final LogApi c() {
        // Opens an entry at warning level.
        return atWarning();
    }
}

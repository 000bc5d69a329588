package unnamed;

/** The system bar looks the app uses. */
final class SystemBarStyles {
    /** Transparent bars with light icons. */
    static final SystemBarStyle DEFAULT = new SystemBarStyle(0, 0, false);

    /**
     * There are no instances; only the constant is read.
     */
    private SystemBarStyles() {
    }
}

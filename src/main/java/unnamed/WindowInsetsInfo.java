package unnamed;

/** The insets of a window as a view sees them. */
public abstract class WindowInsetsInfo {
    /** The top inset of the system bars, in pixels. */
    public abstract int topInset();
}

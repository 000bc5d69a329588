package unnamed;

/** Hears the window insets a view is given; the same as {@link InsetsListener}. */
public interface InsetsCallback extends InsetsListener {
}

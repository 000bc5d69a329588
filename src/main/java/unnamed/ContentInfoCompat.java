package unnamed;

/** Content passed into a view. */
public final class ContentInfoCompat {
    /**
     * Holds the wrapper as given; null is not checked.
     */
    public final ContentInfoWrapper compat;

    public ContentInfoCompat(ContentInfoWrapper compat) {
        this.compat = compat;
    }
}

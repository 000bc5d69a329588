package unnamed;

/** What the {@link ContextStore}s share: their logger. */
public final class ContextStoreSupport {
    /**
     * One logger shared by every ContextStore under the ContextStore tag.
     */
    public static final TagLogger logger = new TagLogger("ContextStore");

    private ContextStoreSupport() {}
}

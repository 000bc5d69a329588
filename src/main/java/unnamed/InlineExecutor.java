package unnamed;

/**
 * The in-tree {@link DirectExecutor} (runs work at once on the calling thread) under the name
 * InlineExecutor.
 */
public final class InlineExecutor extends DirectExecutor {
    /**
     * The only instance, since the constructor is private.
     */
    public static final InlineExecutor INSTANCE = new InlineExecutor();

    private InlineExecutor() {
    }
}

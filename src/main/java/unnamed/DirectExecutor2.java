package unnamed;

/**
 * The in-tree {@link DirectExecutor} (runs work at once on the calling thread) under the name
 * DirectExecutor2.
 */
public final class DirectExecutor2 extends DirectExecutor {
    public static final DirectExecutor2 INSTANCE = new DirectExecutor2();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DirectExecutor2() {
    }
}

package unnamed;

/**
 * The in-tree {@link DirectExecutor} (runs work at once on the calling thread) under the name
 * dzi.
 */
public final class dzi extends DirectExecutor {
    /**
     * The one instance; the private constructor allows no other.
     */
    public static final dzi INSTANCE = new dzi();

    private dzi() {
    }
}

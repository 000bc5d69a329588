package unnamed;

/**
 * The settable future under its short name: e() makes one.
 */
public final class eam<V> extends ResultFuture<V> {

    private eam() {
    }

    public static <V> eam<V> e() {
        // Each call gives a new future.
        return new eam<>();
    }
}

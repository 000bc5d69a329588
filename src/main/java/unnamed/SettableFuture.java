package unnamed;

/**
 * The settable future under the name SettableFuture.
 */
public class SettableFuture<V> extends SettableResult<V> {

    SettableFuture() {
    }

    /**
     * Same as SettableResult.create, but typed as SettableFuture.
     */
    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }
}

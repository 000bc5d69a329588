package unnamed;

/**
 * The settable future under the name ResultFuture.
 */
public class ResultFuture<V> extends SettableFuture<V> {

    ResultFuture() {
    }

    /**
     * Gives a new, unset future. The constructor is package-private.
     */
    public static <V> ResultFuture<V> create() {
        return new ResultFuture<>();
    }

    /** Same as set: completes the future with value. */
    public boolean complete(V value) {
        return set(value);
    }
}

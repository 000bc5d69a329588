package unnamed;

/**
 * A listenable future still waited for.
 */
public interface PendingFuture<V> extends ListenableFuture<V> {
}

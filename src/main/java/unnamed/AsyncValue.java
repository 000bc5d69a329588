package unnamed;

/**
 * A value that arrives later, as a listenable future.
 */
public interface AsyncValue<V> extends ListenableFuture<V> {
}

package unnamed;

/**
 * A future that can tell listeners when it is done.
 */
public interface ListenableFuture<V> extends ead<V> {
}

package unnamed;

/**
 * The listenable future type that has every future name of the project.
 */
public interface ListenableResult<V> extends AsyncValue<V>, PendingFuture<V> {
}

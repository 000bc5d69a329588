package unnamed;

/** Told the outcome of switching the restore transport: see {@link CompletionCallback}. */
public interface TransportCallback<T> extends CompletionCallback<T> {
}

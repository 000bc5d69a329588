package unnamed;

/** Told the outcome of an asynchronous task: see {@link FutureCallback}. */
public interface CompletionCallback<T> extends FutureCallback<T> {
}

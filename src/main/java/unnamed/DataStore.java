/*
 * Contract for stores that update their value by applying a transform on a given executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface DataStore<T> {

    ListenableFuture<Void> update(FailureMapper<? super T, T> transform, Executor executor);

}

/*
 * Maps a task's result to a further task that continues the chain.
 */
package unnamed;

public interface Continuation<TResult, TContinuationResult> {
    Task<TContinuationResult> apply(TResult result);
}

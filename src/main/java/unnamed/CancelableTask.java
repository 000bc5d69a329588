/*
 * Takes a task through addListener, and cancel withdraws it where supported.
 */
package unnamed;

public interface CancelableTask<TResult> {
    void cancel();

    void addListener(Task<TResult> task);
}

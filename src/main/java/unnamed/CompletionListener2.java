/*
 * Callback with one no-argument method, run when some work completes.
 */
package unnamed;

public interface CompletionListener2 {
    void onCompleted();
}

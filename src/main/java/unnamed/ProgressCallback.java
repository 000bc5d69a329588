/*
 * Callback with a single notification method, onDone2, which takes no arguments.
 */
package unnamed;

public interface ProgressCallback
{
    void onDone2();
}

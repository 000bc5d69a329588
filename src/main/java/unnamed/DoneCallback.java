/*
 * Single-method callback, onDone, for signalling that something has finished.
 */
package unnamed;

public interface DoneCallback {
    void onDone();
}

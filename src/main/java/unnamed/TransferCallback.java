/*
 * Extends BaseCallback with a single completion notification, onComplete.
 */
package unnamed;

public interface TransferCallback extends BaseCallback {
    void onComplete();
}

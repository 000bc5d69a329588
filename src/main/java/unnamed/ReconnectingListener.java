/*
 * Callbacks the activity hosting WifiD2dReconnectingFragment must implement, since getHost casts
 * the activity to this type.
 */
package unnamed;

public interface ReconnectingListener {
    void onContinue3();

    void onCancel();
}

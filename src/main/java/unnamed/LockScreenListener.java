package unnamed;

import java.util.List;

/**
 * The interface to be implemented by the host activity to receive events from the lock screen
 * fragments.
 */
public interface LockScreenListener {
    /**
     * Host callbacks from the lock screen fragments: onLskfSet receives an entered password,
     * onError an entered PIN, onAppsSelected the cells of a drawn pattern, and onCancel a cancel.
     */
    void onLskfSet(String lskf);

    void onAppsSelected(List<RestorableApp> pattern);

    void onError(String pin);

    void onCancel();
}

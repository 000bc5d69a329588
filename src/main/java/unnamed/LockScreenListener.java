package unnamed;

import java.util.List;

/**
 * The interface to be implemented by the host activity to receive events from the lock screen
 * fragments.
 */
public interface LockScreenListener {
    /**
     * Host callbacks from the lock screen fragments; onLskfEntered receives the entered lock
     * screen credential.
     */
    void onSkip();

    void onLskfEntered(String lskf);

    void onPasswordOptedApps(List<RestorableApp> passwordOptedAppList);

    void onTryInstallingApp(String appToTryInstalling);
}

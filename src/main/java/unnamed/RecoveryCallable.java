package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

import java.util.concurrent.Callable;

/** Fetches, off the main thread, the vault challenge of the device the key recovery screen unlocks. */
public final class RecoveryCallable implements Callable<VaultChallenge> {
    private final KeyRecoveryLockScreenEntryActivity activity;
    private final int kind;

    public RecoveryCallable(KeyRecoveryLockScreenEntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public VaultChallenge call() throws Exception {
        // Only kind 1 is handled; any other kind fails before the activity is touched.
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown recovery step: " + kind);
        }
        // The activity's state is read when call runs, on the thread that runs it.
        return activity.recoveryManager.fetchVaultChallenge(activity.state);
    }
}

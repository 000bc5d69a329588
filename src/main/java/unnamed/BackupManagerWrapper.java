package unnamed;

import android.app.backup.BackupManager;
import android.content.Context;

/** The platform's backup manager, for the steps of the cloud restore that go through it. */
public final class BackupManagerWrapper {
    public final BackupManager backupManager;

    public BackupManagerWrapper(Context context) {
        // Each wrapper makes its own platform backup manager for the given context.
        this.backupManager = new BackupManager(context);
    }
}

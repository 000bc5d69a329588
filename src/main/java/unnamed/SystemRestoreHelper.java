/*
 * Holds a BackupManager and the shared logger that RestoreCallback uses for its restore messages.
 */
package unnamed;

import android.app.backup.BackupManager;

public final class SystemRestoreHelper {
    public static final TagLogger LOG = new TagLogger("SystemRestoreHelper");
    public final BackupManager backupManager;

    public SystemRestoreHelper(BackupManager backupManager) {
        this.backupManager = backupManager;
    }
}

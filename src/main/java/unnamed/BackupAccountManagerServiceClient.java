package unnamed;

import android.accounts.Account;
import android.content.Context;

/**
 * Client of the backup account service of Play services, which keeps which account the device
 * backs up to and restored from. On a device without Play services nothing is recorded.
 */
public final class BackupAccountManagerServiceClient {
    private static final TagLogger logger = new TagLogger("BackupAccountManager");
    private final Context context;

    public BackupAccountManagerServiceClient(Context context) {
        this.context = context;
    }

    /** Records that a restore from the account's backup has started. */
    public void recordRestoreStart(Account account) {
        logger.warning("Backup account service not available; restore start for %s not recorded.",
                account == null ? null : account.type);
    }
}

package unnamed;

import android.accounts.Account;
import android.content.Context;

import standin.PlayServices;

/**
 * Client of the backup account service of Play services, which keeps which account the device
 * backs up to and restored from (here the Play services stand-in).
 */
public final class BackupAccountManagerServiceClient {
    private final Context context;

    public BackupAccountManagerServiceClient(Context context) {
        this.context = context;
    }

    /** Records that a restore from the account's backup has started. */
    public void recordRestoreStart(Account account) {
        // Passes the account on to Play services' record of the restore start, with no check of
        // its own.
        PlayServices.recordRestoreStart(account);
    }
}

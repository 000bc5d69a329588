package unnamed;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.Collections;

/**
 * Writes restored contacts into this device's contacts provider through {@link ContactsRestorer2}
 * and reports what was written.
 */
public final class ContactsRestorer {
  private final Context context;

  public ContactsRestorer(Context context) {
    this.context = context;
  }

  /**
   * Writes every account's contacts of the backup; new contacts join the group with the given
   * title. Returns the restore statistics.
   */
  public SessionReport restoreContacts(BackupData backupData, boolean isConnected,
      TransferProgressNode progress, boolean interruptible, String groupTitle)
      throws RemoteException, OperationApplicationException {
    // A new restorer for each call; groupTitle names the group that new contacts join.
    ContactsRestorer2 restorer =
        new ContactsRestorer2(context, context.getContentResolver(), null, groupTitle);
    try {
      restorer.restoreContacts(backupData.snapshots.toArray(new AccountSnapshot[0]),
          Collections.emptySet(), isConnected, progress, interruptible);
    } catch (InterruptedException e) {
      // Sets the interrupt flag again so the caller can still see it after the wrapped exception.
      Thread.currentThread().interrupt();
      throw new OperationApplicationException("Interrupted while restoring contacts.");
    }
    // The cast assumes the stats builder builds a SessionReport.
    return (SessionReport) restorer.statsBuilder.build();
  }

  /**
   * Restores the contacts of the account types (contactIds) that the account's cloud backup of the
   * device (deviceKey) keeps on the device and its SIM, through Play services' contacts backup.
   */
  public PendingTask<Void> restoreContacts(String accountName, String deviceKey, String simKey,
      String[] contactIds) {
    // simKey is not passed on; only the account, device key and contact ids reach the client.
    return new RomanescoClient(context).restoreContacts(accountName, deviceKey, contactIds);
  }
}

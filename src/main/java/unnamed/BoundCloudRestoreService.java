/*
 * Binder interface whose one call starts a contacts restore, reporting back through
 * ContactsRestoreCallbacks.
 */
package unnamed;

import android.accounts.Account;
import android.os.IInterface;

public interface BoundCloudRestoreService extends IInterface {

  void startContactsRestore(Account account, String deviceContactIds, String simContactIds, String[] contacts, ContactsRestoreCallbacks callbacks);
}

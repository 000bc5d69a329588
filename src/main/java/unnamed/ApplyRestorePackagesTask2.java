/*
 * Background task that passes each account's selected restore packages to
 * SelectionCounts.applyRestorePackages, one account at a time, and then logs a debug message on
 * the UI thread. Remote and interruption failures are caught and logged through the owner's logger
 * instead of being propagated.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

final class ApplyRestorePackagesTask2 extends AsyncTask {
    public ApplyRestorePackagesTask2(BaseMigrateActivity owner, HashMap packagesByAccount, Context context) {
        super();
        this.owner = owner;
        this.packagesByAccount = packagesByAccount;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        try {
            // An exception from one account ends the loop, so accounts later in the key set are
            // not applied.
            for (Account account : (Set<Account>) packagesByAccount.keySet()) {
                SelectionCounts.applyRestorePackages(context, (Collection) packagesByAccount.get(account));
            }
        } catch (RemoteException e) {
            owner.log.error("Remote exception applying restore packages", e);
        } catch (InterruptedException e) {
            owner.log.error("Interrupted while apply restore packages", e);
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here and the worker thread still reports the interruption.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        Void result = (Void) o;
        // This runs after doInBackground returns normally, and that includes the caught-exception
        // paths, so the message is logged even when an account failed.
        owner.log.debug("List of selected apps has been sent to Play store service successfully.");
    }

    final BaseMigrateActivity owner;
    final HashMap packagesByAccount;
    final Context context;
}

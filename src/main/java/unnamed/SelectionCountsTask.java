package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import java.util.concurrent.Callable;

import standin.AppStore;

/**
 * One call to the app store (here its stand-in) for the apps an account backed up under a restore
 * token (kind 0, the only kind).
 */
public final class SelectionCountsTask implements Callable<Bundle> {
    private final SelectionCounts selectionCounts;
    private final Account account;
    private final long restoreToken;
    private final int kind;

    public SelectionCountsTask(SelectionCounts selectionCounts, Account account, long restoreToken, int kind) {
        this.selectionCounts = selectionCounts;
        this.account = account;
        this.restoreToken = restoreToken;
        this.kind = kind;
    }

    @Override
    public Bundle call() throws Exception {
        // Any exception from the app store propagates; nothing is retried here.
        return AppStore.INSTANCE.backupDocuments(selectionCounts.context, account, restoreToken);
    }
}

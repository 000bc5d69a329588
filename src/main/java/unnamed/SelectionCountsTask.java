package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * One call to the app store for the apps an account backed up under a restore token (kind 0, the
 * only kind). The store runs in Google Play, which this device does not have: the answer is
 * always empty (null).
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
    public Bundle call() {
        SelectionCounts.logger.warning("App store not available; no app backup documents for token %d",
                restoreToken);
        return null;
    }
}

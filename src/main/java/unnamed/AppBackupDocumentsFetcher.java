package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Asks the app store which apps an account backed up under a restore token. The store answers in a
 * bundle whose "documents" list names the apps' packages.
 */
public final class AppBackupDocumentsFetcher {
    public final SelectionCounts selectionCounts;
    public final long restoreToken;

    public AppBackupDocumentsFetcher(SelectionCounts selectionCounts, long restoreToken) {
        this.selectionCounts = selectionCounts;
        this.restoreToken = restoreToken;
    }

    /** The package names in the store's answer for the account; kind 2 asks for installable apps. */
    public static ImmutableList<String> toDocuments(Bundle bundle, Account account, int kind) {
        ArrayList<String> packages = bundle.getStringArrayList("documents");
        return packages == null ? FrozenList.empty() : FrozenList.copyOf(packages);
    }
}

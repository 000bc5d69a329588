package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app store which apps an account backed up under a restore token. The store answers in a
 * bundle whose "documents" list holds a bundle per app with its "package" and "title".
 */
public final class AppBackupDocumentsFetcher {
    public final SelectionCounts selectionCounts;
    public final long restoreToken;

    public AppBackupDocumentsFetcher(SelectionCounts selectionCounts, long restoreToken) {
        this.selectionCounts = selectionCounts;
        this.restoreToken = restoreToken;
    }

    /** The apps in the store's answer, as apps of the account; kind 2 asks for installable apps. */
    public static ImmutableList<AppEntry> toDocuments(Bundle bundle, Account account, int kind) {
        // A missing "documents" list gives no apps rather than an error.
        ArrayList<Bundle> documents = bundle.getParcelableArrayList("documents", Bundle.class);
        List<AppEntry> apps = new ArrayList<>();
        for (Bundle document : documents == null ? new ArrayList<Bundle>() : documents) {
            // Bundle.getString gives null for an absent key, so package or title may be null.
            AppEntry app = new AppEntry(document.getString("package"), document.getString("title"));
            // Each app is tied to the account and carries its name in accountNames, so apps of
            // different accounts stay apart.
            app.info = account;
            app.accountName = account.name;
            app.accountNames.add(account.name);
            apps.add(app);
        }
        return FrozenList.copyOf(apps);
    }
}

package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.List;

/**
 * What the app picker host lists: the apps of an account's backup, as the app store answers for
 * the backup's restore token.
 */
public final class AppListModel {
    public final Context context;
    public final AppDataHelper appDataHelper;

    public AppListModel(Context context, AppDataHelper appDataHelper) {
        this.context = context;
        this.appDataHelper = appDataHelper;
    }

    /** The apps of the backup; blocks, off the main thread. */
    public List<AppEntry> load(Account account, long restoreToken) {
        // The fetcher answers for this restore token only. The result is cast unchecked, so a
        // wrong element type fails later, where the entries are read.
        return (List<AppEntry>) new DispatchFunction(
                new AppBackupDocumentsFetcher(new SelectionCounts(context), restoreToken), 1).apply(account);
    }
}

package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import standin.AppStore;

/**
 * Counts and sizes of the apps chosen for restore, and the client of the app store's restore
 * service that receives the chosen packages.
 */
public final class SelectionCounts {
    public static final TagLogger logger = new TagLogger("AppRestoreClient");

    public final Context context;

    public SelectionCounts(Context context) {
        this.context = context;
    }

    private static boolean isSelected(Map.Entry<AppEntry, Boolean> entry) {
        // A null value counts as not selected instead of throwing on unboxing.
        return Boolean.TRUE.equals(entry.getValue());
    }

    /** Number of apps marked selected. */
    public static int countSelected(Map<AppEntry, Boolean> selections) {
        int count = 0;
        for (Map.Entry<AppEntry, Boolean> entry : selections.entrySet()) {
            if (isSelected(entry)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same result as countSelected.
     */
    public static int countTrue(Map<AppEntry, Boolean> selections) {
        return countSelected(selections);
    }

    public static int countFlagged(Map<AppEntry, Boolean> selections) {
        return countSelected(selections);
    }

    public static int count(Map<AppEntry, Boolean> selections) {
        return countSelected(selections);
    }

    /** Number of apps that are shown to the user. */
    public static int countTotal(Map<AppEntry, Boolean> selections) {
        int count = 0;
        for (AppEntry app : selections.keySet()) {
            // Counts every shown app, selected or not.
            if (!app.hidden) {
                count++;
            }
        }
        return count;
    }

    /** Number of selected apps that are shown to the user. */
    public static int countVisibleSelected(Map<AppEntry, Boolean> selections) {
        int count = 0;
        for (Map.Entry<AppEntry, Boolean> entry : selections.entrySet()) {
            if (isSelected(entry) && !entry.getKey().hidden) {
                count++;
            }
        }
        return count;
    }

    /** Number of selected apps in the list; a null list has none. */
    public static int countEntries(List<AppEntry> apps) {
        int count = 0;
        if (apps != null) {
            for (AppEntry app : apps) {
                if (app.selected) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Like countEntries, but each element is cast, so anything other than an AppEntry throws
     * ClassCastException.
     */
    public static int countOf(List<?> apps) {
        int count = 0;
        if (apps != null) {
            for (Object app : apps) {
                if (((AppEntry) app).selected) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Every app of the set, each marked selected. */
    public static Map<AppEntry, Boolean> entriesOf(Collection<AppEntry> apps) {
        Map<AppEntry, Boolean> entries = new HashMap<>();
        for (AppEntry app : apps) {
            // Apps equal by AppEntry's equals collapse to one key.
            entries.put(app, Boolean.TRUE);
        }
        return entries;
    }

    public static Stream<AppEntry> selectedApps(Map<AppEntry, Boolean> selections) {
        return selections.entrySet().stream().filter(SelectionCounts::isSelected).map(Map.Entry::getKey);
    }

    /** Bytes of the selected apps. */
    public static long selectedSize(Map<AppEntry, Boolean> selections) {
        // An empty selection sums to 0.
        return selectedApps(selections).mapToLong(app -> app.size).sum();
    }

    public static long totalSize(Map<AppEntry, Boolean> selections) {
        // Sums only the selected apps, the same as selectedSize.
        return selectedSize(selections);
    }

    /** The apps of each account, by the account name that each app was backed up under. */
    public static HashMap<Account, List<AppEntry>> groupByAccount(Account[] accounts, Collection<AppEntry> apps) {
        // Accounts with no matching apps get no entry, so get() gives null for them; apps matching
        // no account are left out.
        HashMap<Account, List<AppEntry>> appsByAccount = new HashMap<>();
        for (Account account : accounts) {
            List<AppEntry> accountApps = new ArrayList<>();
            for (AppEntry app : apps) {
                // account.name comes first, so an app with a null accountName is simply not
                // matched.
                if (account.name.equals(app.accountName)) {
                    accountApps.add(app);
                }
            }
            if (!accountApps.isEmpty()) {
                appsByAccount.put(account, accountApps);
            }
        }
        return appsByAccount;
    }

    /** Asks the app store (here its stand-in) to install the given apps; it may refuse them. */
    public static void applyRestorePackages(Context context, Collection<?> packages) throws RemoteException, InterruptedException {
        List<String> names = new ArrayList<>();
        for (Object pkg : packages) {
            // Each package is passed on as its toString().
            names.add(pkg.toString());
        }
        AppStore.INSTANCE.install(context, names);
    }

    /**
     * Runs the call up to maxCalls times, until it answers; returns null when every call failed.
     */
    public static <T> T callWithRetries(Callable<T> call, int maxCalls) throws InterruptedException {
        // A maxCalls of 0 or less makes no call and returns null.
        for (int attempt = 1; attempt <= maxCalls; attempt++) {
            try {
                return call.call();
            } catch (InterruptedException e) {
                // Interruption is rethrown at once, not retried, so an interrupted thread leaves
                // the loop.
                throw e;
            } catch (Exception e) {
                logger.warning("Call failed (attempt %d of %d): %s", attempt, maxCalls, e);
            }
        }
        // A call that answers null also returns null at once, so callers cannot tell that from
        // every call failing.
        return null;
    }
}

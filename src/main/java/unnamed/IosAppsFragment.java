package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Finds the Android apps for the iPhone's apps (argument "apps", their ids; "account", the account
 * to install them with) through the app matching service ({@link AppMapper}): the matched apps are
 * the result's items, the iPhone apps without an Android version are among the other items. When
 * the service cannot answer, nothing is fetched (both lists null).
 */
public final class IosAppsFragment extends RestoreHost {
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts as soon as the fragment is created.
        startFetch();
    }

    /** The answer does not change while the sidecar lives, so a fetch is never repeated. */
    @Override
    protected boolean isStale() {
        return true;
    }

    @Override
    protected SidecarFetchTask createTask() {
        // Both values come from the arguments; a missing apps list is taken as no apps.
        ArrayList<String> iosApps = getArguments().getStringArrayList("apps");
        Account account = getArguments().getParcelable("account");
        // The task captures the application context rather than the fragment's.
        Context context = requireContext().getApplicationContext();
        return new SidecarFetchTask(this) {
            @Override
            protected Object doInBackground(Object[] params) {
                FetchResult result = new FetchResult();
                // With no apps both lists end up empty, not null.
                List<String> ids = iosApps == null ? Collections.emptyList() : iosApps;
                Map<String, AppMapping> mappings;
                try {
                    mappings = (Map<String, AppMapping>) AppMapper.fetchAppMappings(context,
                            ids, new FrpStorage(context)).appMappings;
                } catch (AppMapperException e) {
                    LOG.errorWithThrowable("App matching failed with code %d", e, e.errorCode);
                    // On a matching failure both lists of the result stay null.
                    return result;
                }
                List<AppEntry> matched = new ArrayList<>();
                List<AppEntry> unmatched = new ArrayList<>();
                // Both lists follow the order of the apps argument; a repeated id gives a repeated
                // entry.
                for (String iosApp : ids) {
                    AppMapping mapping = mappings.get(iosApp);
                    // Only match results 1 and 2 with a package name count as matched; any other
                    // result, or an id missing from the map, goes to the unmatched list.
                    if (mapping != null && mapping.packageName != null
                            && (mapping.matchResult == 1 || mapping.matchResult == 2)) {
                        AppEntry entry = new AppEntry(mapping.packageName, mapping.title);
                        entry.sourcePackageName = iosApp;
                        entry.info = account;
                        // Once any app matches, account is required, as its name is read here.
                        entry.accountName = account.name;
                        entry.accountNames.add(account.name);
                        matched.add(entry);
                    } else {
                        // An unmatched entry has no package; the iPhone id serves as its title and
                        // its key.
                        AppEntry entry = new AppEntry(null, iosApp);
                        entry.key = iosApp;
                        // The transfer log keeps an iPhone app's id in the account name.
                        entry.accountName = iosApp;
                        unmatched.add(entry);
                    }
                }
                LOG.info("%d iPhone apps matched, %d not matched", matched.size(), unmatched.size());
                result.items = matched;
                result.otherItems = unmatched;
                return result;
            }
        };
    }
}

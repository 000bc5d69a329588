package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the Android apps for the iPhone's apps (argument "apps", their ids; "account", the account
 * to install them with). The matching runs on a server that this device cannot reach, so no app is
 * matched: every iPhone app is reported among the apps without an Android version.
 */
public final class IosAppsFragment extends RestoreHost {
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFetch();
    }

    /** The answer does not change while the sidecar lives, so a fetch is never repeated. */
    @Override
    protected boolean isStale() {
        return true;
    }

    @Override
    protected SidecarFetchTask createTask() {
        ArrayList<String> iosApps = getArguments().getStringArrayList("apps");
        return new SidecarFetchTask(this) {
            @Override
            protected Object doInBackground(Object[] params) {
                List<AppEntry> unmatched = new ArrayList<>();
                if (iosApps != null) {
                    for (String iosApp : iosApps) {
                        AppEntry entry = new AppEntry(null, iosApp);
                        entry.key = iosApp;
                        // The transfer log keeps an iPhone app's id in the account name.
                        entry.accountName = iosApp;
                        unmatched.add(entry);
                    }
                }
                LOG.info("App matching not available; %d iPhone apps not matched", unmatched.size());
                FetchResult result = new FetchResult();
                result.items = Collections.emptyList();
                result.otherItems = unmatched;
                return result;
            }
        };
    }
}

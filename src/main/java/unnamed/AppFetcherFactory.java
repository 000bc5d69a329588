package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Makes the sidecar that fetches the apps of the source device's backup for the accounts. */
public final class AppFetcherFactory {
    private AppFetcherFactory() {
    }

    public static RestoreHost create(long sourceDeviceId, Account[] accounts) {
        Bundle args = new Bundle();
        // These keys must match the ones createTask reads: "source_device_id" and "accounts".
        args.putLong("source_device_id", sourceDeviceId);
        args.putParcelableArray("accounts", accounts);
        BackupAppsSidecar sidecar = new BackupAppsSidecar();
        sidecar.setArguments(args);
        return sidecar;
    }

    /**
     * Asks the app store for the apps that the source device (argument "source_device_id") backed up,
     * for each of the accounts (argument "accounts"); the store's apps are the result's items.
     */
    public static final class BackupAppsSidecar extends RestoreHost {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fetch starts as soon as the sidecar is created.
            startFetch();
        }

        /** The answer does not change while the sidecar lives, so a fetch is never repeated. */
        @Override
        protected boolean isStale() {
            return true;
        }

        @Override
        protected SidecarFetchTask createTask() {
            // requireContext throws when the sidecar is not attached. Only the application context
            // goes to SelectionCounts.
            DispatchFunction documents = new DispatchFunction(new AppBackupDocumentsFetcher(
                    new SelectionCounts(requireContext().getApplicationContext()),
                    getArguments().getLong("source_device_id")), 1);
            // Read before the background work starts; a null array counts as no accounts.
            Parcelable[] accounts = getArguments().getParcelableArray("accounts");
            return new SidecarFetchTask(this) {
                @Override
                protected Object doInBackground(Object[] params) {
                    List<AppEntry> apps = new ArrayList<>();
                    // There is one store query per account, and the results are joined in account
                    // order. An app backed up under two accounts appears twice.
                    for (Parcelable account : accounts == null ? new Parcelable[0] : accounts) {
                        apps.addAll((List<AppEntry>) documents.apply(account));
                    }
                    LOG.info("%d apps of the source device in the app store", apps.size());
                    FetchResult result = new FetchResult();
                    result.items = apps;
                    // This fetch never has other items.
                    result.otherItems = Collections.emptyList();
                    return result;
                }
            };
        }
    }
}

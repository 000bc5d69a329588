package unnamed;

import android.accounts.Account;
import android.os.Bundle;

import java.util.Collections;

/** Makes the sidecar that fetches the apps of the source device's backup for the accounts. */
public final class AppFetcherFactory {
    private AppFetcherFactory() {
    }

    public static RestoreHost create(long sourceDeviceId, Account[] accounts) {
        Bundle args = new Bundle();
        args.putLong("source_device_id", sourceDeviceId);
        args.putParcelableArray("accounts", accounts);
        BackupAppsSidecar sidecar = new BackupAppsSidecar();
        sidecar.setArguments(args);
        return sidecar;
    }

    /**
     * Asks for the apps of the source device's backup. The app store's restore service is not on
     * this device, so the answer is that there are no apps to install.
     */
    public static final class BackupAppsSidecar extends RestoreHost {
        @Override
        public void onCreate(Bundle savedInstanceState) {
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
            return new SidecarFetchTask(this) {
                @Override
                protected Object doInBackground(Object[] params) {
                    LOG.info("No app restore service on this device; no apps to install");
                    FetchResult result = new FetchResult();
                    result.items = Collections.emptyList();
                    result.otherItems = Collections.emptyList();
                    return result;
                }
            };
        }
    }
}

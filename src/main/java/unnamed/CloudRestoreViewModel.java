/*
 * Holds cloud-restore screen state: the restore params, observable backup documents and device
 * backup info, and an executor that is created with the model and shut down when the model is
 * cleared.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.ExecutorService;

public final class CloudRestoreViewModel extends BaseViewModel {
    public static final TagLogger logger = new TagLogger("CloudRestoreViewModel");
    public ObservableData<FrozenList<DeviceInfo3>> backupDocuments;
    public ObservableData<DeviceBackupInfo> deviceBackupInfo;
    public final ExecutorService executor;
    public CloudRestoreParams params;

    @Override
    public final void onCleared() {
        this.executor.shutdown();
    }

    public final boolean hasBackupDocuments() {
        // Checks only that the observable was assigned, not what list it holds.
        return this.backupDocuments != null;
    }

    public CloudRestoreViewModel(Application application) {
        super(application);
        this.executor = BackgroundExecutor.newPool(3);
    }
}

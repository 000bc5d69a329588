/*
 * Fetches contacts backup info for one device through a retrying operation and blocks until a
 * result is ready. compute() wires success, retry and final-failure callbacks to a shared
 * ResultFuture, starts the operation and waits on that future. Both completing callbacks fill the
 * future, and an interrupted or failed wait also returns empty info, so compute() returns a
 * ContactsBackupData on each path shown.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public final class ContactsBackupInfoFetcher extends ExecutorTask {
    public final RomanescoClient backupProvider;
    public final AccountTypeRegistry device;
    public final String deviceId;
    public final String backupKey;
    public final CloudRestoreEventLogger metricsLogger;

    public ContactsBackupInfoFetcher(RomanescoClient backupProvider, AccountTypeRegistry device, String deviceId, long backupId, CloudRestoreEventLogger metricsLogger, ExecutorService executorService) {
        super(executorService);
        this.backupProvider = backupProvider;
        this.device = device;
        // A null deviceId or metricsLogger makes throw null raise a NullPointerException.
        if (deviceId != null) {
            this.deviceId = deviceId;
            // The backup key is derived from the device id and the decimal form of the backup id,
            // and it is reused whenever empty info is created.
            this.backupKey = CidGenerator.getCid(deviceId, Long.toString(backupId));
            if (metricsLogger != null) {
                this.metricsLogger = metricsLogger;
                return;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public final Object compute() {
        this.metricsLogger.logRestoreType(2);
        ResultFuture resultFuture = ResultFuture.create();
        RetryingOperation operation = RetryingOperation.create(new DependencySupplier(this, 2));
        // The attempt limit is read from a feature flag each time compute() runs.
        operation.maxAttempts = FeatureFlags.contactsRestoreOperationRetryTimes.get().intValue();
        operation.successCallback = new ContactsBackupInfoCallback(this, resultFuture);
        operation.retryCallback = new RestoreFailureCallback(this, 1);
        operation.failureListener = new ContactsBackupInfoErrorCallback(this, resultFuture);
        operation.start();
        try {
            return (ContactsBackupData) resultFuture.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that code further up the stack still sees the
            // interrupt.
            Thread.currentThread().interrupt();
            logger.errorWithThrowable("Failed to fetch contacts backup info.", e);
            return createEmptyInfo();
        } catch (ExecutionException e) {
            logger.errorWithThrowable("Failed to fetch contacts backup info.", e);
            return createEmptyInfo();
        }
    }

    public final ContactsBackupData createEmptyInfo() {
        return new ContactsBackupData(this.deviceId, this.backupKey);
    }
}

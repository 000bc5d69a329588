/*
 * Failure handler for a contacts restore. While the attempt count stays within the configured
 * retry limit, it retries the restore with the same account, keys and IDs. Each retry gets a fresh
 * success callback and a fresh retry callback, both carrying the attempt raised by one. Once the
 * limit is passed, it logs a device metric with an error code and reports failure to the restore
 * callbacks.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreService;

public final class ContactsRestoreRetryCallback implements FailureListener {
    private final String accountName;
    /**
     * Attempt number of the restore that just failed. It is compared against the retry flag and
     * passed on, incremented, to the next pair of listeners.
     */
    private final int attempt;
    private final ContactsRestoreCallbacks callbacks;
    private final String[] contactIds;
    private final String deviceKey;
    private final CloudRestoreEventLogger progressReporter;
    private final ContactsRestorer restorer;
    private final String simKey;

    public ContactsRestoreRetryCallback(ContactsRestorer contactsRestorer, String str, String str2, String str3, String[] strArr, ContactsRestoreCallbacks contactsRestoreCallbacks, int i, CloudRestoreEventLogger cloudRestoreEventLogger) {
        this.restorer = contactsRestorer;
        this.accountName = str;
        this.deviceKey = str2;
        this.simKey = str3;
        this.contactIds = strArr;
        this.callbacks = contactsRestoreCallbacks;
        this.attempt = i;
        this.progressReporter = cloudRestoreEventLogger;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The comparison is inclusive. With a limit of 2, a failure at attempt 2 still retries as
        // attempt 3, and a failure at attempt 3 gives up.
        if (this.attempt <= FeatureFlags.contactsRestoreOperationRetryTimes.get().intValue()) {
            CloudRestoreService.LOG.info("Restore device and SIM contacts failed, retrying.");
            PendingTask<Void> restoreContacts = this.restorer.restoreContacts(this.accountName, this.deviceKey, this.simKey, this.contactIds);
            CloudRestoreEventLogger cloudRestoreEventLogger = this.progressReporter;
            ContactsRestoreCallbacks contactsRestoreCallbacks = this.callbacks;
            int i = this.attempt;
            // Both listeners get attempt + 1. The success path then logs how many attempts it
            // took, and the next failure compares the raised count against the limit.
            restoreContacts.addSuccessListener(new ContactsRestoreSuccessCallback(contactsRestoreCallbacks, i + 1, cloudRestoreEventLogger));
            restoreContacts.addFailureListener(new ContactsRestoreRetryCallback(this.restorer, this.accountName, this.deviceKey, this.simKey, this.contactIds, this.callbacks, i + 1, this.progressReporter));
            return;
        }
        CloudRestoreService.LOG.info("Restore device and SIM contacts failed.");
        // Code 8 is used when the exception carries no code of its own. A RestoreException2
        // supplies its own code instead.
        int i2 = 8;
        if (exc instanceof RestoreException2) {
            i2 = ((RestoreException2) exc).getCode();
        }
        this.progressReporter.logDeviceMetric(3, i2);
        CloudRestoreService.notifyRestoreResult(this.callbacks, false);
    }
}

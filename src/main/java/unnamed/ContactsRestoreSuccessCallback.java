/*
 * Success handler for a contacts restore. It logs the attempt count it was given as the retry
 * count and then reports success to the restore callbacks.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreService;

public final class ContactsRestoreSuccessCallback implements ValueListener {
    private final ContactsRestoreCallbacks callbacks;
    private final int attempt;
    private final CloudRestoreEventLogger progressReporter;

    public ContactsRestoreSuccessCallback(ContactsRestoreCallbacks contactsRestoreCallbacks, int i, CloudRestoreEventLogger cloudRestoreEventLogger) {
        CloudRestoreService.LOG.info("Restore device and SIM contacts succeeded.");
        this.callbacks = contactsRestoreCallbacks;
        this.attempt = i;
        // getClass throws NullPointerException on a null logger, so a missing logger fails here at
        // construction rather than later in onValue.
        cloudRestoreEventLogger.getClass();
        this.progressReporter = cloudRestoreEventLogger;
    }

    @Override
    public final void onValue(Object obj) {
        // The retry count is logged before the result is delivered, so it is recorded even if the
        // callbacks end the restore.
        this.progressReporter.logRetryCount(this.attempt);
        CloudRestoreService.notifyRestoreResult(this.callbacks, true);
    }
}

/*
 * Final failure handler for the contacts backup fetch. It logs the error and a device metric, then
 * completes the future with empty info so that the waiting fetch returns normally.
 */
package unnamed;

public final class ContactsBackupInfoErrorCallback implements FailureListener {
    public final ContactsBackupInfoFetcher owner;
    public final ResultFuture future;

    public ContactsBackupInfoErrorCallback(ContactsBackupInfoFetcher owner, ResultFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void onFailure(Exception exc) {
        ContactsBackupInfoFetcher contactsBackupInfoFetcher = this.owner;
        ResultFuture resultFuture = this.future;
        contactsBackupInfoFetcher.logger.errorWithThrowable("Failed to fetch contacts backup info. No retries.", exc);
        CloudRestoreEventLogger cloudRestoreEventLogger = contactsBackupInfoFetcher.metricsLogger;
        // Uses the exception's own code when it is a RestoreException2, and 8 otherwise.
        cloudRestoreEventLogger.logDeviceMetric(2, exc instanceof RestoreException2 ? ((RestoreException2) exc).getCode() : 8);
        resultFuture.complete(contactsBackupInfoFetcher.createEmptyInfo());
    }
}

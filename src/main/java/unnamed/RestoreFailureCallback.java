/*
 * One failure listener for two owners, chosen by errorCode. With 0 the target is a
 * ContactsRestoreHandler whose restore has failed: the reporter records it, release runs and the
 * listener hears false. Any other code treats the target as a ContactsBackupInfoFetcher and only
 * logs a warning.
 */
package unnamed;

public final class RestoreFailureCallback implements FailureListener {
    public final Object target;
    private final int errorCode;

    @Override
    public final void onFailure(Exception exception) {
        switch (errorCode) {
            case 0:
                Object restoreHandler = this.target;
                ContactsRestoreHandler.LOG.error("Restore device and SIM contacts failed after retries.");
                ContactsRestoreHandler handler = (ContactsRestoreHandler) restoreHandler;
                // The failure code is RestoreException2's own code when the exception is one, and
                // 8 otherwise.
                handler.progressReporter.fail(3, exception instanceof RestoreException2 ? ((RestoreException2) exception).getCode() : 8);
                ContactsRestoreHandler.release();
                RestoreStateListener2 listener = handler.listener;
                listener.onRestoreFinished(false);
                break;
            default:
                ((ContactsBackupInfoFetcher) this.target).logger.warningWithCause("Failed to fetch contacts backup info. Retrying.", exception);
                break;
        }
    }

    /**
     * errorCode must match the target type, since onFailure casts target by code alone.
     */
    public RestoreFailureCallback(ContactsBackupInfoFetcher target, int i) {
        this.errorCode = i;
        this.target = target;
    }

    public RestoreFailureCallback(ContactsRestoreHandler target, int i) {
        this.errorCode = i;
        this.target = target;
    }
}

/*
 * Success path of the contacts restore: the reporter finishes with the given transaction id,
 * release runs, then the listener hears true, mirroring the errorCode 0 path in
 * RestoreFailureCallback.
 */
package unnamed;

public final class RestoreSuccessCallback implements SuccessCallback<Void> {

  public final ContactsRestoreHandler restoreHandler;

  @Override
  public final void onSuccess(Void aVoid, int transactionId) {
    ContactsRestoreHandler.LOG.info("Restore device and SIM contacts succeeded.");
    restoreHandler.progressReporter.finish(transactionId);
    ContactsRestoreHandler.release();
    restoreHandler.listener.onRestoreFinished(true);
  }

  public RestoreSuccessCallback(ContactsRestoreHandler restoreHandler) {

    this.restoreHandler = restoreHandler;
  }
}

/*
 * Callback that only logs the outcome of processing completed futures through the contacts
 * restorer's logger: a warning on failure, debug on success.
 */
package unnamed;

import unnamed.FutureCallback;

final class CompletionListener implements FutureCallback<Object> {

  @Override
  public final void onFailure(Throwable throwable) {
    IosContactsRestorer.LOG.warning("Process completed futures failed");
  }

  @Override
  public final void onSuccess(Object result) {
    IosContactsRestorer.LOG.debug("Process completed futures successfully");
  }

  public CompletionListener() {}
}

/*
 * Generates iOS restore metadata on a background thread, then continues on the owner's executor.
 * The same latch is passed to the service call and to its callback, and the thread blocks on that
 * latch until generation finishes. When the task completes, onPostExecute queues a follow-up
 * runnable on the owner's executor.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;

/** Generates the iOS restore metadata in the background, then posts a follow-up task. */
public final class IosRestoreMetadataTask extends AsyncTask<Void, Void, Void> {
  public final D2dMigrationController owner;

  public IosRestoreMetadataTask(D2dMigrationController owner) {
    this.owner = owner;
  }

  @Override
  protected final Void doInBackground(Void[] params) {
    try {
      IosRestoreClient client = owner.config.client;
      CallbackFactory callbackFactory = client.callbackFactory;
      ResultLatch latch = CallbackFactory.newLatch();
      client.service.generateRestoreMetadata(latch, new LatchCallback(latch, 1));
      // Wait for the metadata generation to finish.
      latch.await();
    } catch (RemoteException e) {
      // A remote failure is only logged; the task still returns, so the follow-up runnable is
      // still posted.
      owner.logger.errorWithThrowable(
              "Unable to generate iOS restore metadata files due to a RemoteException", e);
    } catch (InterruptedException e) {
      // Restores the interrupt flag before failing, so code further up can still see the
      // interrupt.
      Thread.currentThread().interrupt();
      throw new RuntimeException("Unexpected interrupt", e);
    }

    return null;
  }

  @Override
  protected final void onPostExecute(Void result) {
    owner.executor.execute(new TaskRunnable2(this, 13));
  }
}

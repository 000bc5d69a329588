/*
 * Opens the output stream that restore data for one key is written into. A fresh snapshot's read
 * descriptor is sent with the key over the RPC dispatcher, and the snapshot's write side is
 * returned to the caller.
 */
package unnamed;

import android.os.RemoteException;

import java.io.IOException;
import java.io.OutputStream;

public final class AppDataTransferHelper {
  private static final TaggedLogger logger = new TagLogger("AppDataTransferHelper");

  public static OutputStream openRestoreOutputStream(String restoreKey, MigrationConfig context) {
    try {
      BackupSnapshot snapshot =
          SizeFormatter.newSnapshot();
      try {
        // If sending fails in any way, the snapshot is closed before the error is rethrown. On
        // success, the caller owns the returned stream.
        context.rpcClient.dispatcher.sendFile(restoreKey, snapshot.getReadFd());
        return snapshot.takeOutputStream();
      } catch (Throwable e) {
        snapshot.closeAll();
        throw e;
      }
    } catch (RemoteException | IOException e) {
      logger.errorWithThrowable(
          "Unable to open file for writing; skipping restore: %s", e, restoreKey);
      // A null key still yields a message, which then ends in "null".
      String valueOf = String.valueOf(restoreKey);
      throw new FileOpenException(
          valueOf.length() != 0 ? "Unable to open file for writing: ".concat(valueOf)
              : new String("Unable to open file for writing: "),
          e);
    } catch (InterruptedException e) {
      // Restores the interrupt flag before wrapping, because this method cannot declare
      // InterruptedException.
      Thread.currentThread().interrupt();
      logger.errorWithThrowable("Unexpected InterruptedException", e);
      throw new RuntimeException("Unexpected interrupt.", e);
    }
  }
}

/*
 * Reacts to the end of a driver's USB connection. Until the restore sets the driver's running
 * flag, it posts DispatchRunnable type 17 to the callback queue's dispatcher; after that it only
 * logs.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class UsbConnectionListener implements ConnectionListener {
  public final IosBackupDriver session;

  public UsbConnectionListener(IosBackupDriver session) {
    this.session = session;
  }

  @Override
  public final void onShutdown() {
    IosBackupDriver session = this.session;
    IosBackupDriver.logger.verbose("USB connection shutdown");
    // Don't run the callback here if the restore has already started.
    if (!session.running.get()) {
      RequestQueue queue = session.callback;
      ((ThreadPoolExecutor) queue.dispatcher).execute(new DispatchRunnable(queue, 17, null));
    }
  }
}

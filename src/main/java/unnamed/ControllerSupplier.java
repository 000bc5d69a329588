/*
 * Builds a session's iOS transfer callbacks on demand. get() takes the session's reporter and
 * wires it, together with the stored context, executor, config and app-data helper, into a new
 * IosMigrationManager. It then pairs that manager with the same reporter.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Creates the iOS transfer callbacks of a session.
 */
public final class ControllerSupplier implements ValueSupplier<IosTransferCallbacks> {

  public final SmartDeviceSession session;
  public final Context context;
  public final ThreadPoolExecutor executor;
  public final MigrationConfig migrationConfig;
  public final AppDataHelper appDataHelper;

  public ControllerSupplier(
      SmartDeviceSession session,
      Context context,
      ThreadPoolExecutor executor,
      MigrationConfig migrationConfig,
      AppDataHelper appDataHelper) {
    this.session = session;
    this.context = context;
    this.executor = executor;
    this.migrationConfig = migrationConfig;
    this.appDataHelper = appDataHelper;
  }

  @Override
  public IosTransferCallbacks get() {
    // The session creates this reporter on first use and returns the same one until its metrics
    // are reset, so the manager and the callbacks report to one object.
    AlarmErrorReporter transferHandler = session.getFinalHoldMillis();
    // appDataHelper must really be a BackupStorage, or the cast below throws ClassCastException.
    IosMigrationManager controller =
        new IosMigrationManager(
            context,
            executor,
            migrationConfig,
            transferHandler,
            (BackupStorage) appDataHelper);
    return new IosTransferCallbacks(controller, transferHandler);
  }
}

/*
 * Owns the services for one iPhone migration and the lifecycle of its backup executor. The
 * constructor gathers the USB manager, the ios_preferences store, a temporary backup directory and
 * a HandlerRegistry that shares the same config, callback and storage. connect and shutdown both
 * check that they run on the executor given at construction. connect tears down any earlier
 * session, builds a new request queue and backup executor, then blocks until ConnectTask has
 * finished on that executor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public final class IosMigrationManager implements MigrationHost {

  public static final TaggedLogger LOG = new TagLogger("Ios", "IosMigrate");
  public final ThreadPoolExecutor executor;
  public final BackupCallback progressTracker;
  public final Context context;
  public final File backupDir;
  public final SharedPreferences preferences;
  public final UsbManager usbManager;
  public final HandlerRegistry engine;

  public ThreadPoolExecutor backupExecutor;
  public Future<?> connectFuture;
  /** The iPhone step running on the backup executor, which cancelling the transfer stops. */
  public Future<?> pendingTask;
  public RequestQueue migrationContext;
  public IosBackupDriver session;


  public IosMigrationManager(Context context, ThreadPoolExecutor executor, MigrationConfig config,
      BackupCallback progressTracker, BackupStorage storage) {
    this.context = context;
    this.executor = Objects.requireNonNull(executor);
    this.progressTracker = Objects.requireNonNull(progressTracker);
    usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    preferences = context.getSharedPreferences("ios_preferences", 0);

    backupDir = MigrateUtil.tempFile(context, "ios_backup_dir");

    engine = new HandlerRegistry(context, config, backupDir, progressTracker, storage);
  }

  public void connect(String udid, Transport transport, Device connection) throws ConnectionException {
    ThreadChecks.ensureThread(executor);
    // A second connect replaces the old session, so shutdown first stops the earlier backup
    // executor and driver.
    if (session != null) {
      shutdown();
    }

    migrationContext = new RequestQueue(connection, executor, progressTracker, this);
    backupExecutor = BackgroundExecutor.create(9);
    // This runnable is queued before the connect task, so it reaches the new backup executor
    // first.
    backupExecutor.execute(new DispatchRunnable(this, 16));

    // Runs the connect in the thread pool.
    ConnectTask connectTask = new ConnectTask(this, udid, transport);
    LOG.info("Connecting to iPhone");
    Future connectFuture = backupExecutor.submit(connectTask);
    try {
      connectFuture.get();
      return;
    } catch (InterruptedException e) {
      // The interrupt flag is restored and connect returns normally without throwing.
      Thread.currentThread().interrupt();
      LOG.warningWithCause("Connect to iPhone thread interrupted", e);
      return;
    } catch (ExecutionException e) {
      // A failure inside ConnectTask is rethrown as its original ConnectionException; any other
      // cause becomes an unchecked RuntimeException.
      if (e.getCause() instanceof ConnectionException) {
        throw (ConnectionException) e.getCause();
      }
      throw new RuntimeException("Unexpected exception caught", e);
    }
  }

  public void shutdown() {
    ThreadChecks.ensureThread(executor);
    LOG.info("Shutting down iOS thread");

    if (backupExecutor != null) {
      // shutdownNow interrupts running work and drops queued tasks. Setting the field to null
      // makes a repeat call skip this step.
      backupExecutor.shutdownNow();
      backupExecutor = null;
    }

    if (session != null) {
      session.shutdown();
      session = null;
    }
  }
}

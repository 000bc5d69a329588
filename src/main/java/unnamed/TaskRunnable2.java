/*
 * Packs many small callbacks into one Runnable. The type chosen at construction selects the case
 * in run, and that case casts the stored target to the class it expects, so a constructor and type
 * that don't match fail with a ClassCastException. The cases report device status, finish or fail
 * a restore and shut the manager down, handle read, handshake and transfer timeouts, drive the
 * final hold, send TCP ACKs, clear stored category versions and send a completion message. Cases
 * 17 and 18 together poll a transfer's progress timer. Case 19 reschedules itself until its
 * deadline has passed and then hands off to case 16.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable2 implements Runnable {
  public final Object target;
  private final int type;

  /**
   * The byte array only selects this overload and is never stored.
   */
  public TaskRunnable2(RequestQueue context, int type, byte[] ignore) {
    this.type = type;
    target = context;
  }

  public TaskRunnable2(IosRestoreMetadataTask restoreTask, int type) {
    this.type = type;
    target = restoreTask;
  }

  public TaskRunnable2(PowerOnlyCableConnectedTracker tracker, int type) {
    this.type = type;
    target = tracker;
  }

  public TaskRunnable2(TransferProgressTimer timer, int type) {
    this.type = type;
    target = timer;
  }

  public TaskRunnable2(D2dMigrationController controller, int type) {
    this.type = type;
    target = controller;
  }

  @Override
  public final void run() {
    switch (type) {
      // Cases 0 and 1 differ only in the status they report to the queue's device: 8 and 7.
      case 0:
        RequestQueue handlerContext7 = (RequestQueue) target;
        Device cb = ((Device) handlerContext7.waitingRequests);
        cb.reportDeviceStatus(8);
        return;
      case 1:
        RequestQueue handlerContext6 = (RequestQueue) target;
        Device cb2 = ((Device) handlerContext6.waitingRequests);
        cb2.reportDeviceStatus(7);
        return;
      case 2:
        // Started after restore finishes
        RequestQueue handlerContext = (RequestQueue) target;
        Device cb3 = ((Device) handlerContext.waitingRequests);
        // The device is told first, and only then are the manager's backup executor and session
        // stopped.
        cb3.startTransfer();
        ((IosMigrationManager) handlerContext.cache).shutdown();
        return;
      case 3:
        RequestQueue handlerContext3 = (RequestQueue) target;
        Device cb9 = ((Device) handlerContext3.waitingRequests);
        cb9.onAuthorizationGranted(null);
        return;
      case 4:
        RequestQueue handlerContext2 = (RequestQueue) target;
        ConnectionMonitor pingHandler =
            ((ConnectionMonitor) handlerContext2.sortedItems);
        // The failure path updates the connection monitor's progress before it fails the migration
        // and stops the manager.
        pingHandler.update(MigrateUtil.nextProgressStep(8, true));
        Device cb5 = ((Device) handlerContext2.waitingRequests);
        cb5.failMigration();
        ((IosMigrationManager) handlerContext2.cache).shutdown();
        return;
      case 5:
        D2dMigrationController r2 = (D2dMigrationController) target;
        ThreadChecks.ensureThread(r2.executor);
        r2.migrateState.begin();
        return;
      case 6:
        SmartDeviceSession r1 = (SmartDeviceSession) target;
        ThreadChecks.ensureThread(r1.executor);
        r1.usbState.startRestoring();
        return;
      case 7:
        ReadTimeoutWatcher readTimeoutWatcher = (ReadTimeoutWatcher) target;
        ReadTimeoutWatcher.log.warning("Read timed out, resetting");
        // After a read timeout the listener gets state 5 with a value of 0, and the reader pool is
        // reset.
        readTimeoutWatcher.progressListener.reportState(5, 0L);
        readTimeoutWatcher.readerPool.reset();
        return;
      case 8:
        TcpClient tcpClient = (TcpClient) target;
        try {
          // An ACK is written only while the client is connected and its tcb is ready; otherwise
          // this case does nothing.
          if (tcpClient.connected && tcpClient.tcb.isReady()) {
            tcpClient.write(null);
            return;
          }
        } catch (SecureClientException e2) {
          TcpClient.log.warningWithCause("Got usb exception", e2);
        } catch (TransportException e3) {
          TcpClient.log.warningWithCause("Got transport exception", e3);
        } catch (Exception e) {
          // write throws InterruptedException without declaring it.
          if (!(e instanceof InterruptedException)) throw e;
          TcpClient.log.verboseWithThrowable("TCP ACK sending thread was interrupted", e);
          // The interrupt flag is set again so code further up still sees the interruption.
          Thread.currentThread().interrupt();
        }
        return;
      case 9:
        PowerOnlyCableConnectedTracker connectedTracker = (PowerOnlyCableConnectedTracker) target;
        // If the connected flag is set, a cancel came first and no power-only report is made.
        // Otherwise transfer mode 4 is set and status 9 is reported.
        if (connectedTracker.connected.get()) {
          PowerOnlyCableConnectedTracker.LOG.debug(
                  "Cancel was called, so the connection was not with no data cable");
        } else {
          PowerOnlyCableConnectedTracker.LOG.info("Power only cable connected");
          connectedTracker.cableReceiver.setTransferMode(4);
          SmartDeviceSession bluetoothMigrationHost2 =
              connectedTracker.cableReceiver;
          bluetoothMigrationHost2.logger.info(
                  "Charging only cable connected, cannot start migration");
          bluetoothMigrationHost2.reportDeviceStatus(9);
        }
        return;
      case 10:
        // Perform the final hold.
        D2dMigrationController localD2dMigrationController = (D2dMigrationController) target;
        // A null task means the hold was already handled or cancelled. Clearing it here also makes
        // a later case 11 do nothing.
        if(localD2dMigrationController.finalHoldTask == null){
          return;
        }
        localD2dMigrationController.finalHoldTask = null;
        localD2dMigrationController.logger.info("Attempt to perform play final hold finished.");
        localD2dMigrationController.migrateState.endFinalHold();
        localD2dMigrationController.finishInitialization();
        return;
      case 11:
        D2dMigrationController launchServicesLaunchListener = (D2dMigrationController) target;
        if (launchServicesLaunchListener.finalHoldTask != null) {
          // The task is cancelled with interrupt, and the dispatch is made, only while the hold is
          // still pending.
          launchServicesLaunchListener.finalHoldTask.cancel(true);
          launchServicesLaunchListener.dispatchOnExecutor();
        }
        return;
      case 12:
        // Run the final hold check.
        D2dMigrationController d2dMigrationController = (D2dMigrationController) target;
        d2dMigrationController.startFinalHold();
        return;
      case 13:
        IosRestoreMetadataTask iosRestoreMetadataTask = (IosRestoreMetadataTask) target;
        iosRestoreMetadataTask.owner.releaseProtocolProxy();
        iosRestoreMetadataTask.owner.sendEsimStatus();
        return;
      case 14:
        DeviceSettingsStore preferencesUtils = (DeviceSettingsStore) target;
        // Removes the key for every category name, including the version values RestoreTask
        // writes.
        for (TransferCategory type : TransferCategory.values()) {
          preferencesUtils.remove(type.name());
        }
        return;
      case 15:
        final HandshakeController handshakeController = (HandshakeController) target;
        HandshakeController.LOG.info("Handshake timed out.");
        TransportConnection cb4 = handshakeController.connection;
        ThreadChecks.ensureThread(cb4.executor);
        // A handshake timeout reports state 1 to the connection's listener.
        cb4.listener.onStateChanged(1);
        return;
      case 16:
        TargetTransfer targetTransfer = (TargetTransfer) target;
        ThreadChecks.ensureThread(targetTransfer.executor);
        // A timeout that arrives after the transfer finished is ignored. Otherwise the flavor gets
        // status 25, its transfer is ended, failure 13 is recorded and the transfer finishes, in
        // that order.
        if (targetTransfer.finished) {
          TargetTransfer.LOG.debug("Timeout, but transfer has already completed. Ignoring.");
          return;
        }
        TargetTransfer.LOG.warning(
            "Transfer stopped; timeout after %d ms.", FeatureFlags.targetD2dTimeoutMs.get());
        targetTransfer.eventLog.setTransferStatus(targetTransfer.flavor, 25);
        targetTransfer.eventLog.endFlavorTransfer(targetTransfer.flavor);
        targetTransfer.eventLog.recordFailure(13);
        targetTransfer.finishTransfer();
        return;
      case 17:
        // The target is the runnable of type 18 that wraps the timer.
        TaskRunnable2 tickRunnable = (TaskRunnable2) target;
        TransferProgressTimer cb11 = (TransferProgressTimer) tickRunnable.target;
        // Each tick checks the timer and reposts its tick task 1000 ms later; setting stopped ends
        // the loop.
        if (!cb11.stopped) {
          cb11.check();
          cb11.handler.postDelayed(cb11.tickTask, 1000);
          return;
        }
        return;
      case 18:
        TransferProgressTimer transferProgressTimer = (TransferProgressTimer)target;
        // Once past the deadline nothing more is scheduled. Otherwise case 17 runs on the
        // transfer's executor, wrapping this runnable so it can reach the timer.
        if (SystemClock.elapsedRealtime() > transferProgressTimer.deadline) {
          TargetTransfer.LOG.warning("Transfer error/finished not called.");
          return;
        }
        transferProgressTimer.transfer.executor.execute(new TaskRunnable2(this, 17, null));
        return;
      case 19:
        TransferTimeoutTracker transferTimeoutTracker = (TransferTimeoutTracker) target;
        TimeoutTarget timeoutListener;
        long timeoutDelay;
        // The lock covers reading the future and the deadline and shutting the tracker down, so
        // all three are handled together.
        synchronized (transferTimeoutTracker) {
          // A null future means the timeout was cleared, so a late run does nothing.
          if(transferTimeoutTracker.timeoutTask == null){
            TransferTimeoutTracker.LOG.debug("Timeout, but no future set. Ignoring.");
            return;
          }
          long localDeadline = SystemClock.elapsedRealtime();
          // A deadline still ahead reschedules for the remainder; with a deadline of 5000 and now
          // at 3200, the next run comes in 1800 ms.
          if (transferTimeoutTracker.deadline > localDeadline) {
            timeoutDelay = transferTimeoutTracker.deadline - localDeadline;
            TransferTimeoutTracker.LOG.debug(
                "Rescheduling timeout(). Will run in %d millis.", timeoutDelay);
            ScheduledFuture scheduledFuture = transferTimeoutTracker.scheduler
                .schedule(new TaskRunnable2(transferTimeoutTracker, 19), timeoutDelay,
                    TimeUnit.MILLISECONDS);
            transferTimeoutTracker.timeoutTask = scheduledFuture;
            return;
          }
          transferTimeoutTracker.shutdown();
          timeoutListener = transferTimeoutTracker.listener;
        }
        // Outside the lock, the timeout itself runs as case 16 on the transfer's executor.
        TargetTransfer transfer = (TargetTransfer)timeoutListener;
        transfer.executor.execute(new TaskRunnable2(transfer, 16));
        return;

      default:
        // Any type not matched above treats the target as a CompletionHolder.
        CompletionNotifier completionNotifier =
            (CompletionNotifier) ((CompletionHolder) this.target)
                .notifier;
        ThreadChecks.ensureThread(completionNotifier.executor);
        CompletionNotifier.LOG.verbose("onCompleted");
        TransferListener transferListener = (TransferListener) completionNotifier.listener;

        ThreadChecks.ensureThread(transferListener.transfer.prefetcher);
        // After an abort only a debug line is written, but the notifier is still released and the
        // looper still stopped.
        if (transferListener.aborted) {
          transferListener.transfer.logger.debug("Listener.onCompleted called after abortRequest");
        } else {
          // Send completion message
          Builder builder = CompletionMessage.DEFAULT_INSTANCE.newBuilder();
          CompletionStatus completionStatus = CompletionStatus.COMPLETE;
          // makeMutable is called only while the builder's isMutable flag is set, and that flag is
          // cleared before the message fields are written.
          if (builder.isMutable) {
            builder.makeMutable();
            builder.isMutable = false;
          }
          CompletionMessage completionMessage = (CompletionMessage) builder.message;
          completionMessage.status = completionStatus.number;
          // Bit 0 marks the status field as set.
          completionMessage.bitField = 1 | completionMessage.bitField;
          transferListener.onComplete((CompletionMessage)builder.build(), null);
        }
        completionNotifier.release();
        // The stream is over, so the listener's thread ends once its queued work is done.
        transferListener.transfer.prefetcher.getLooper().quitSafely();
    }
  }

  public TaskRunnable2(TransferTimeoutTracker timeoutTracker, int type) {
    this.type = type;
    target = timeoutTracker;
  }

  public TaskRunnable2(TaskRunnable2 runnable, int type, byte[] ignore) {
    this.type = type;
    target = runnable;
  }

  public TaskRunnable2(HandshakeController update, int i) {
    this.type = i;
    target = update;
  }

  public TaskRunnable2(TargetTransfer restore, int i) {
    this.type = i;
    target = restore;
  }

  public TaskRunnable2(Device device, int i) {
    this.type = i;
    target = device;
  }

  public TaskRunnable2(TcpClient tcpClient, int i) {
    this.type = i;
    target = tcpClient;
  }

  public TaskRunnable2(DeviceSettingsStore dataPreferencesStore, int i) {
    this.type = i;
    target = dataPreferencesStore;
  }

  public TaskRunnable2(ReadTimeoutWatcher watcher, int i) {
    this.type = i;
    target = watcher;
  }

  public TaskRunnable2(CompletionHolder completionHolder, int i) {
    this.type = i;
    target = completionHolder;
  }
}

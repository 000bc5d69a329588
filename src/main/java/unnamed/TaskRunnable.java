/*
 * Bundles one deferred action as a Runnable: type picks a branch of run(), and instance and args
 * hold the two objects that branch casts and uses. Each constructor only stores the pair, so the
 * constructor used must match the type passed, or run() fails with a ClassCastException. Branches
 * cover pattern dot animation, screen hand-offs, parsing and logging migration records, USB port
 * role changes, alarm creation, device token fetching, stream messages and event dispatch. Any
 * type other than 0 to 19 runs the default branch.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.animation.Interpolator;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.apps.pixelmigrate.cloudrestore.crypto.pattern.LockPatternView;
import com.google.android.apps.pixelmigrate.component.RestoreChoiceActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
  /**
   * Chosen at construction and never changed; it selects the branch in run().
   */
  private final int type;
  /**
   * Typed only as Object; each branch casts it, so its runtime class must match what that branch
   * expects.
   */
  public final Object instance;
  public final Object args;

  @Override
  public final void run() {
    switch (type) {
  case 0: {
    LockPatternView view = (LockPatternView) args;
    int activatedDotSize = view.activatedDotSize;
    int dotSize = view.dotSize;
    Interpolator interpolator = view.dotInterpolator;
    DotState dotState = (DotState) instance;
    // Animates from half the activated size to half the normal size over 192 ms; with sizes 25 and
    // 16, integer division gives 12 and 8.
    view.startDotAnimation(activatedDotSize / 2, dotSize / 2, 192L, interpolator, dotState, null);
    return;
  }
  case 1:
    ((CloudRestoreFlowActivity) instance).handleDeviceInfo((DeviceInfo3) args);
    return;
  case 2:
    ((BaseActivity) args).changeFragment((FragmentInstance) instance, false);
    return;
  case 3: {
    BaseMigrateService service = ((BoundD2dMigrateServiceStub) instance).service;
    // Must run on the service's executor.
    ThreadChecks.checkOnExecutor(service.executor);
    try {
      // The outer list is parsed first; a malformed list goes straight to the outer catch.
      ProtoBlobList blobList = ProtoMessage.parseFrom(ProtoBlobList.defaultInstance, (byte[]) args,
          ProtoExtensions.empty());
      // every entry holds one serialized record that is parsed on its own
      for (int i = 0; i < blobList.entries.size(); i++) {
        ProtoBytes entryBytes = blobList.entries.get(i);
        ProtoExtensions registry = ProtoExtensions.empty();
        ProtoMessage defaultRecord = MigrationRecord.defaultInstance;
        ProtoInputStream input = entryBytes.newInput();
        ProtoMessage message = (ProtoMessage) defaultRecord.dynamicMethod(4);
        // Each record is merged through its schema and then made immutable before it is read.
        try {
          ProtoSchema schema = ProtoSchemaRegistry.instance.schemaFor(message);
          schema.mergeFrom(message, ProtoReader.forInput(input), registry);
          schema.makeImmutable(message);
        } catch (ProtoParseException e) {
          // Parse errors flagged as needing wrapping are wrapped in a new ProtoParseException; all
          // others pass through unchanged.
          throw e.needsWrapping ? new ProtoParseException(e) : e;
        } catch (IOException e) {
          // An IOException or RuntimeException caused by a parse error rethrows that error; any
          // other IOException is wrapped, and any other RuntimeException is rethrown as is.
          if (e.getCause() instanceof ProtoParseException) {
            throw (ProtoParseException) e.getCause();
          }
          throw new ProtoParseException(e);
        } catch (RuntimeException e) {
          if (e.getCause() instanceof ProtoParseException) {
            throw (ProtoParseException) e.getCause();
          }
          throw e;
        }
        // Requires the last tag read to be 0, so parsing must have stopped at the end of the
        // entry's bytes, then checks that required fields are set.
        input.checkLastTagWas(0);
        ProtoMessage.checkInitialized(message);
        MigrationRecord record = (MigrationRecord) message;
        // The activity sends the app list as NetworkInfo2 entries, which read as records: the
        // package, whether it was selected, the iOS bundle id and the unavailability reason.
        service.controller.metricsLogger.logPackage(record.name, record.type != 0,
            record.value.toStringUtf8(), record.flags);
      }
    } catch (ProtoParseException e) {
      // A bad entry stops the loop: records before it are already logged, later ones are skipped,
      // and the result of ExceptionUtils.propagate is thrown.
      service.controller.logger.errorWithThrowable("Invalid protobuf exception", e);
      throw ExceptionUtils.propagate(e);
    }
    return;
  }
  case 4: {
    UsbIntentsHandler usbHandler = (UsbIntentsHandler) args;
    // Must run on the handler's executor.
    ThreadChecks.checkOnExecutor(usbHandler.executor);
    UsbIntentsHandler.logger.info("USB port changed.");
    List<FrpStorage> ports = usbHandler.permissionHelper.getPorts();
    // Zero or several ports leave the roles untouched; only a single port is handled.
    if (ports.size() != 1) {
      UsbIntentsHandler.logger.warning("Could not set USB port to host mode. Number of USB ports is not 1.");
      return;
    }
    FrpStorage port = ports.get(0);
    UsbPortStatusCompat portState = usbHandler.permissionHelper.getPortStatus(port);
    // A null or disconnected status skips every broadcast and only logs.
    if (portState != null && portState.isConnected()) {
      // The broadcast is limited to this app's package and carries the port's data role, power
      // role, supported role combinations and mode.
      Intent intent = new Intent("com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_PORT_ROLE_CHANGED")
          .setPackage(AppPackages.selfPackageName()).putExtra("usb_port_data_role", portState.getCurrentDataRole())
          .putExtra("usb_port_power_role", portState.getCurrentPowerRole())
          .putExtra("usb_port_supported_role_combination", portState.getSupportedRoleCombinations())
          .putExtra("usb_port_mode", portState.getCurrentMode());
      Context context = (Context) instance;
      context.sendBroadcast(intent);
      UsbIntentsHandler.logger.info("Sending broadcast ACTION_MIGRATE_USB_PORT_ROLE_CHANGED.");
      int dataRole = portState.getCurrentDataRole();
      // Data role 2 either schedules a role swap after the flag-set delay or, with swapping off,
      // may report status 14; role 1 sends a second broadcast; other roles stop after the first
      // broadcast.
      if (dataRole == 2) {
        if (GservicesFlags.setUsbPortRolesEnabled.get().booleanValue()) {
          // The future is stored in roleSwapFuture, replacing any earlier one.
          usbHandler.roleSwapFuture = usbHandler.scheduler.schedule(
              new ItemSelectionTask(usbHandler, port, portState, 5, null, null, null),
              UsbFeatureFlags.instance.get().portRoleSwapDelayMs(), TimeUnit.MILLISECONDS);
          return;
        }
        UsbIntentsHandler.logger.info("Not attempting to setPortRoles to SOURCE:HOST because Gservice flag is off");
        // With both flags off, nothing more happens after the log line.
        if (GservicesFlags.showUsbDataRoleError.get().booleanValue()) {
          usbHandler.powerRoleManager.reportDeviceStatus(14);
          UsbIntentsHandler.logger.info("Showing USB error UI as target device has data role DEVICE.");
          return;
        }
      } else if (dataRole == 1) {
        UsbIntentsHandler.logger.info("Sending broadcast ACTION_MIGRATE_USB_DATA_ROLE_CHANGED.");
        context.sendBroadcast(new Intent("com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DATA_ROLE_CHANGED")
            .setPackage(AppPackages.selfPackageName()));
        return;
      }
      return;
    }
    UsbIntentsHandler.logger.info("Usb port role changed but portStatus is null or not connected so ignoring.");
    return;
  }
  case 5:
    ((Device) ((RequestQueue) instance).waitingRequests).onBackupEntries((BackupEntryList) args);
    return;
  case 6:
    ((SmartDeviceSession) ((RequestQueue) instance).waitingRequests).usbState.onNotification((WhatsAppNotification) args);
    return;
  case 7: {
    // starts the next pending alarm, or stops the repeating task once all alarms are created
    AlarmFlavorHandler alarmHandler = (AlarmFlavorHandler) instance;
    // Each run handles one alarm; the index advances before the activity starts, so a run that
    // throws still moves on to the next alarm.
    int index = alarmHandler.nextAlarmIndex;
    // args must be both an ArrayBackedList, for its length, and a List, for get.
    if (index < ((ArrayBackedList) args).length) {
      alarmHandler.nextAlarmIndex = index + 1;
      Alarm alarm = (Alarm) ((List) args).get(index);
      // Days are joined with the repeated query key, so days 2 and 5 become
      // dayOfWeek=2&dayOfWeek=5; the other fields are inserted through %s as their string forms.
      Intent intent = new Intent("android.intent.action.VIEW")
          .setData(Uri.parse(String.format("clock-app://com.google.android.deskclock/alarm/create?dayOfWeek=%s&hour=%s&minute=%s&message=%s&vibrate=%s&enabled=%s",
          TextUtils.join("&dayOfWeek=", alarm.daysOfWeek), alarm.hour, alarm.minute, alarm.title,
          Boolean.valueOf(alarm.vibe), Boolean.valueOf(alarm.enabled)))).setFlags(268435456);
      alarmHandler.context.startActivity(intent);
      return;
    }
    // Once every alarm is created, for example on the fourth run with three alarms, the repeating
    // future is cancelled without interrupting this run.
    alarmHandler.alarmFuture.cancel(false);
    return;
  }
  case 8:
    ((PowerOnlyCableConnectedTracker) instance).executor.execute((Runnable) args);
    return;
  case 9:
    ((TransportConnection) instance).requestApkTransfer((ApkTransferTask) args);
    return;
  case 10:
    ((P2pTokenCallback) instance).connection.requestApkTransfer((ApkTransferTask) args);
    return;
  case 11: {
    P2pRestoreServiceConnection connection = (P2pRestoreServiceConnection) args;
    connection.logger.info("executing #getP2pDeviceToken");
    try {
      // A disconnected service fails the listener without making a transaction.
      if (connection.isConnected()) {
        P2pRestoreServiceProxy proxy = connection.service;
        // The reply to transaction 1 is read as a Bundle, and the parcel is recycled before the
        // listener gets the bundle.
        Parcel parcel = proxy.transact(1, proxy.obtainData());
        Bundle bundle = ParcelReader.readTypedObject(parcel, Bundle.CREATOR);
        parcel.recycle();
        connection.logger.info("p2p device token fetched");
        ((DeviceTokenListener) instance).onTokenFetched(bundle);
        return;
      }
      connection.logger.warning("PlayP2pRestoreService got disconnected");
      ((DeviceTokenListener) instance).onFailure();
      return;
    } catch (RemoteException e) {
      connection.logger.error("Exception thrown", e);
      ((DeviceTokenListener) instance).onFailure();
      return;
    }
  }
  case 12:
    // The stream failed: its listener's session reports the error, and its thread ends.
    ((TransferListener) ((CompletionNotifier) instance).listener).session.logger.error(
        "Stream failed: %s", ((IOException) args).getMessage());
    ((TransferListener) ((CompletionNotifier) instance).listener).session.workHandler.getLooper().quitSafely();
    return;
  case 13: {
    TransferListener listener = (TransferListener) ((CompletionNotifier) instance).listener;

    // Must run on the session's work handler thread.
    ThreadChecks.assertOnThread(listener.session.workHandler);
    // After an abort, the call is dropped with a log line and no message is built.
    if (listener.aborted) {
      listener.session.logger.info("Listener.SendData called after abortRequest");
      return;
    }
    ProtoBuilder builder = CompletionMessage.defaultInstance.newBuilderForType();
    CompletionStatus completionStatus = CompletionStatus.PAYLOAD;
    // A builder that has already built must copy its message before each change, so earlier built
    // messages are left unchanged.
    if (builder.built) {
      builder.copyOnWrite();
      builder.built = false;
    }
    CompletionMessage completionMessage2 = (CompletionMessage) builder.message;
    completionMessage2.status = completionStatus.value;
    // Bitfield value 1 marks the status as set and value 2 the payload, so the built message
    // carries both fields.
    completionMessage2.bitField |= 1;
    ProtoBytes payload = ProtoBytes.copyFrom((byte[]) args);
    if (builder.built) {
      builder.copyOnWrite();
      builder.built = false;
    }
    CompletionMessage completionMessage3 = (CompletionMessage) builder.message;
    completionMessage3.bitField |= 2;
    completionMessage3.payload = payload;
    listener.sendMessage((CompletionMessage) builder.build(), null);
    return;
  }
  case 14:
    ((CompletionHolder) args).callback.onIntentReady((PendingIntent) instance);
    return;
  case 15:
    ((ExecutorHolder) instance).executor.execute((Runnable) args);
    return;
  case 16:
    ((DataReader) args).startReading((ReadRequest) instance);
    return;
  case 17: {
    DataReader reader = (DataReader) args;
    try {
      ReadRequest request = (ReadRequest) instance;
      reader.readBlocking(request);
    } catch (InterruptedException e) {
      DataReader.logger.error("Reading interrupted: ", e);
      Thread.currentThread().interrupt();
    }
    return;
  }
  case 18:
    ((TimingListener) instance).owner.tracker.recordEvent(SystemClock.elapsedRealtime(), ((TimedEvent) args).value);
    return;
  case 19:
    ((ConnectionEventHandler) ((EventDispatcher) args).handler).handleStatusEvent((StatusEvent) instance);
    return;
  default:
    ((ConnectionEventHandler) ((EventDispatcher) instance).handler).handleResultEvent((ResultEvent) args);
    return;
    }
  }

  /**
   * Each constructor stores its pair by field name, whatever the parameter order; the marker
   * parameters in some overloads are not stored.
   */
  public TaskRunnable(AlarmFlavorHandler instance, List args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(RequestQueue instance, BackupEntryList args, int type, byte[] marker) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(RequestQueue instance, WhatsAppNotification args, int type, byte[] marker) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(BoundD2dMigrateServiceStub instance, byte[] args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(PowerOnlyCableConnectedTracker instance, Runnable args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(P2pTokenCallback instance, ApkTransferTask args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(TransportConnection instance, ApkTransferTask args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  /**
   * Parameters list args first here, matching case 11, where the connection is args and the
   * listener is instance.
   */
  public TaskRunnable(P2pRestoreServiceConnection args, DeviceTokenListener instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }

  public TaskRunnable(CompletionNotifier instance, IOException args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(CompletionNotifier instance, byte[] args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(CompletionHolder args, PendingIntent instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }

  public TaskRunnable(ExecutorHolder instance, Runnable args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(DataReader args, ReadRequest instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }

  public TaskRunnable(TimingListener instance, TimedEvent args, int type, byte[] marker) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(UsbIntentsHandler args, Context instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }

  public TaskRunnable(EventDispatcher args, StatusEvent instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }

  public TaskRunnable(EventDispatcher instance, ResultEvent args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(CloudRestoreFlowActivity instance, DeviceInfo3 args, int type) {
    this.type = type;
    this.instance = instance;
    this.args = args;
  }

  public TaskRunnable(LockPatternView args, DotState instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }

  public TaskRunnable(RestoreChoiceActivity args, FragmentInstance instance, int type) {
    this.type = type;
    this.args = args;
    this.instance = instance;
  }
}

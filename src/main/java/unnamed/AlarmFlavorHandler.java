/*
 * Restores alarms from a backup. The parser that AlarmPlistParser.forDevice picks names one of the
 * two registered preference plists; this handler counts alarms once and caches the count until
 * reset. It estimates progress as the count times a per-alarm duration. In run it parses the
 * alarms and gives them to a periodic task on a one-thread scheduler, blocking until that task
 * ends. The parser and count are built lazily on first use and are both cleared by reset.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AlarmFlavorHandler extends AbstractFlavorHandler {

  private static final TaggedLogger logger = new TagLogger("IosMigrate", "AlarmRestore");

  private static final String MOBILE_TIMER_PLIST = "/var/mobile/Library/Preferences/com.apple.mobiletimer.plist";
  private static final String MOBILE_TIMERD_PLIST = "/var/mobile/Library/Preferences/com.apple.mobiletimerd.plist";

  /**
   * Null means not counted yet; getCount fills it once, even with 0, and reset sets it back to
   * null.
   */
  private Integer alarmCount;
  private AlarmPlistParser alarmHelper;
  private final ScheduledExecutorService scheduler;
  public ScheduledFuture<?> alarmFuture;
  public int nextAlarmIndex = 0;

  public AlarmFlavorHandler(Context context, File sharedDir, BackupCallback backupInfo) {
    super(context, "ios_alarm", sharedDir, backupInfo,
        FrozenList.of(MOBILE_TIMERD_PLIST, MOBILE_TIMER_PLIST), FrozenList.empty());
    scheduler = ThreadPools.newScheduledPool(1, 9);
  }


  @Override
  public final int getCount() {
    if (alarmCount == null) {
      final AlarmPlistParser parser = getAlarmHelper();
      BackupFileEntry plist = databases.get(parser.plistPath());
      int count = 0;
      // Only a plist entry that has a file behind it is counted. An unsupported clock app (error
      // 46) or a package lookup failure (error 47) leaves the count at 0, and that 0 is still
      // cached.
      if (plist != null && plist.file != null) {
        try {
          if (ClockVersionChecker.isClockAppSupported(context)) {
            count = parser.countAlarms(plist.file, backupInfo);
          } else {
            backupInfo.reportError("ios_alarm", 46, 0);
          }
        } catch (PackageManager.NameNotFoundException e) {
          backupInfo.reportError("ios_alarm", 47, 0);
          AlarmPlistParser.LOGGER.errorWithThrowable("Android's clock package not found.", e);
        }
      }
      alarmCount = count;
    }
    return alarmCount;
  }

  @Override
  public final long getProgress() {
    // The count times the per-alarm duration, in seconds, rounded up: for example 3 alarms at 1500
    // ms gives 4.5, which becomes 5 seconds for estimateBytesFor.
    double seconds = (double) getCount() * BackupFeatureConfigProvider.getIosAlarmRestoreDurationMs() / 1000.0;
    return TransferProgressNode.estimateBytesFor((int) Math.ceil(seconds));
  }

  private final AlarmPlistParser getAlarmHelper() {
    if (alarmHelper == null) {
      alarmHelper = AlarmPlistParser.forDevice();
    }
    return alarmHelper;
  }

  @Override
  public final void run() {
    FrozenList<Alarm> alarms = getAlarmHelper().parseAlarms(databases, backupInfo);
    // With nothing parsed, run fails with code 115 and never touches the scheduler.
    if (alarms.isEmpty()) {
      throw new LockdownException("Failed to restore sub settings " + deviceId, 115);
    }
    scheduleAlarms(alarms);
    backupInfo.onItemRestored(deviceId,
             databases.get(getAlarmHelper().plistPath()).size);
    return;
  }

  /**
   * Create Alarms at set intervals.
   */
  private final void scheduleAlarms(List<Alarm> alarms) {
    try {
      // The task runs right away and then once per alarm-duration period. A periodic future never
      // completes normally, so get() returns only through cancellation, which is caught silently
      // as the normal end, or through an exception from the task, which is reported as error 45.
      alarmFuture = scheduler.scheduleAtFixedRate(
          new TaskRunnable(this, alarms, 7), 0,
          BackupFeatureConfigProvider.getIosAlarmRestoreDurationMs(), TimeUnit.MILLISECONDS);
      alarmFuture.get();
    } catch (InterruptedException | ExecutionException e) {
      backupInfo.reportError(deviceId, 45, 0);
      logger.warningWithCause("Failed to create alarms on scheduleAtFixedRate.", e);
    } catch (CancellationException e) {
    } finally {
      // Shutting down in finally means this scheduler accepts no more tasks, so scheduling works
      // once per handler instance.
      scheduler.shutdown();
    }
  }


  @Override
  public final List<BackupRecord> getRecords() {
    int itemCount = getCount();
    // A zero count yields no record at all, not a record with zero items.
    if (itemCount == 0) {
      return FrozenList.empty();
    }

    BackupRecord.Builder tempRecords = BackupRecord.newBuilder();
    String key = deviceId;
    tempRecords.setKey(key);

    AlarmPlistParser parser = getAlarmHelper();

    BackupFileEntry plist = databases.get(parser.plistPath());
    // When the plist entry is missing, the record still gets the item count but size 0.
    long size = plist != null ? plist.size : 0;
    tempRecords.setSize(size);
    tempRecords.setItemCount(itemCount);

    List<BackupRecord> localBackupRecordList = FrozenList.singleton(
            tempRecords.build());

    return localBackupRecordList;
  }

  @Override
  public final void reset() {
    super.reset();
    // Clearing both fields makes the next getCount pick the parser again and re-read the plist.
    alarmCount = null;
    alarmHelper = null;
  }

}

/*
 * Adds byte totals, a package list and session-detail updates on top of FlavorTransferLogger. Byte
 * counts from the flavor callbacks accumulate in timingBuilder, and logPackage appends package
 * records to loggedPackages. updateElapsedTime and setStopReason rewrite the channelState of
 * summaryBuilder's ClientDetail, using a startTime measured with SystemClock.elapsedRealtime.
 * logPixelMigrateAndRestoreVersions reads two named packages through PackageManager and hands the
 * results to abstract setters that subclasses implement.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class that constitutes a group of convenience functions for various subclasses
 */
public abstract class PixelMigrateTransferLogger extends FlavorTransferLogger {
  public abstract void setSessionCallback(SnapshotSource callback);

  public boolean sessionActive = false;

  public PixelMigrateTransferLogger(Context context) {
    super(context);
  }

  protected final List<NetworkInfo2> loggedPackages = new ArrayList<>();

  /**
   * Session start in SystemClock.elapsedRealtime milliseconds; updateElapsedTime subtracts it from
   * the current value, so it must be set on that clock first.
   */
  public long startTime;

  public boolean transferComplete = false;

  /**
   * Accumulates availableBytes and bytesTransferred across calls and holds totalSize; the copy
   * constructor shares this builder, so both copies write to the same totals.
   */
  protected edj timingBuilder = TimingSample.DEFAULT_INSTANCE.m();

  public int state = 1;

  public abstract void reportStatus(SessionReport aSessionReport);

  public abstract String getTransferId();

  public abstract void setSupported(boolean aValue);

  public abstract void onUsbDeviceAttached(UsbDevice aDevice);

  public abstract void onUsbConnection(UsbDeviceConnection aConnection);

  @Override
  protected final void addAvailableBytes(final long byteCount) {
    // A running sum: 100 then 50 gives 150. logAvailableFlavors calls this once per entry.
    final long newByteCount = ((TimingSample) this.timingBuilder.b).availableBytes + byteCount;

    if (this.timingBuilder.c) {
        this.timingBuilder.m();
        this.timingBuilder.c = false;
    }

    final TimingSample timeObj = (TimingSample) this.timingBuilder.b;

    timeObj.fieldBits |= 1;
    timeObj.availableBytes = newByteCount;
  }

  @Override
  protected final void addBytesTransferred(final long byteCount) {
    // Adds each transferred item's bytes, as passed by recordItemTransfer.
    final long newByteCount = ((TimingSample) this.timingBuilder.b).bytesTransferred + byteCount;

    if (this.timingBuilder.c) {
        this.timingBuilder.m();
        this.timingBuilder.c = false;
    }

    final TimingSample timeObj = (TimingSample) this.timingBuilder.b;

    timeObj.fieldBits |= 2;
    timeObj.bytesTransferred = newByteCount;
  }

  /**
   * Appends one package record per call, synchronized so concurrent calls on one logger run one at
   * a time. A null packageName or iosBundleId leaves that field unset, iosBundleId is stored in
   * accountName and unavailabilityReason in id. Repeated calls for the same package add duplicate
   * entries.
   */
  public final synchronized void logPackage(String packageName, boolean selected,
      String iosBundleId, int unavailabilityReason) {
    final edj packagesBuilder = NetworkInfo2.DEFAULT_INSTANCE.m();

    if (packagesBuilder.c) {
        packagesBuilder.m();
        packagesBuilder.c = false;
    }

    final NetworkInfo2 ni2Obj = (NetworkInfo2) packagesBuilder.b;

    ni2Obj.bitField |= 2;
    ni2Obj.selected = selected;
    ni2Obj.bitField |= 8;
    ni2Obj.id = unavailabilityReason;

    if (iosBundleId != null) {
        ni2Obj.bitField |= 4;
        ni2Obj.accountName = iosBundleId;
    }
    
    if (packageName != null) {
        ni2Obj.bitField |= 1;
        ni2Obj.packageName = packageName;
    }

    loggedPackages.add((NetworkInfo2) packagesBuilder.j());

    if (LOG.isLoggable(3)) {
        LOG.debug("Logged package - packageName: %s, iosBundleId: %s, selected: %b, unavailabilityReason: %d", packageName, iosBundleId, selected, unavailabilityReason);
    }
  }

  /**
   * Replaces totalSize outright, unlike the two byte counters, which accumulate.
   */
  public final void setTotalSize(final long totalByteCount) {
    if (this.timingBuilder.c) {
        this.timingBuilder.m();
        this.timingBuilder.c = false;
    }

    final TimingSample tObj = (TimingSample) this.timingBuilder.b;

    tObj.fieldBits |= 4;
    tObj.totalSize = totalByteCount;
  }

  public abstract void setState(int newState);

  protected abstract void setPixelMigrateVersionCode(int pixelMigrateVersionCode);

  protected abstract void setPixelMigrateSystemApp(boolean isPixelMigrateSystemApp);

  protected abstract void setRestoreVersionCode(int restoreVersionCode);

  protected abstract void setRestoreSystemApp(boolean isRestoreSystemApp);

  protected abstract void setPixelMigrateInstalled(boolean isPixelMigrateInstalled);

  protected abstract void setRestoreInstalled(boolean isRestoreInstalled);

  private final PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
    return this.context.getPackageManager().getPackageInfo(packageName, 0);
  }

  /**
   * Counts an app as a system app when its APK path begins with /system, so /system/app/X.apk
   * yields true and /data/app/X.apk false.
   */
  private static final boolean isSystemApp(PackageInfo packageInfo) {
    final String apkPath = packageInfo.applicationInfo.sourceDir;

    LOG.debug("Path to %s APK: %s", packageInfo.packageName, apkPath);
    if (apkPath.startsWith("/system")) {
      return true;
    }
    return false;
  }

  /**
   * For each of the two packages, a missing package only logs a warning and skips its system-app
   * and version setters. The installed setter is called either way and is true only when the
   * running app's own package name matches.
   */
  protected final void logPixelMigrateAndRestoreVersions() {
    final PackageInfo pixelMigrateInfo;
    try {
      pixelMigrateInfo = getPackageInfo("com.google.android.apps.pixelmigrate");
      setPixelMigrateSystemApp(isSystemApp(pixelMigrateInfo));
      setPixelMigrateVersionCode(pixelMigrateInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      LOG.warning("%s not found by package manager; unable to log Pixelmigrate version info.",
          "com.google.android.apps.pixelmigrate");
    }
    setPixelMigrateInstalled(
        "com.google.android.apps.pixelmigrate".equals(this.context.getPackageName()));
    final PackageInfo restoreInfo;
    try {
      restoreInfo = getPackageInfo("com.google.android.apps.restore");
      setRestoreSystemApp(isSystemApp(restoreInfo));
      setRestoreVersionCode(restoreInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      LOG.warning("%s not found by package manager; unable to log Restore version info.",
          "com.google.android.apps.restore");
    }
    setRestoreInstalled(
        "com.google.android.apps.restore".equals(this.context.getPackageName()));
  }

  /**
   * Stores the time since startTime into channelState, starting from the default instance when
   * none is set, and writes the rebuilt state back into summaryBuilder's ClientDetail with bit
   * 0x20.
   */
  public final void updateElapsedTime() {
    ChannelState current = ((ClientDetail) this.summaryBuilder.target).channelState;
    if (current == null) {
        current = ChannelState.DEFAULT_INSTANCE;
    }
    edj builder = (edj) current.D(5);
    builder.p(current);
    long newValue = SystemClock.elapsedRealtime() - this.startTime;

    if (builder.c) {
        builder.m();
        builder.c = false;
    }

    ChannelState state = (ChannelState) builder.b;
    state.fieldBits |= 1;
    state.elapsedMillis = newValue;

    ChannelState targetDetails = (ChannelState) builder.j();
    ProtoBuilder detailBuilder = this.summaryBuilder;

    if (detailBuilder.c) {
        detailBuilder.m();
        detailBuilder.c = false;
    }

    ClientDetail detail = (ClientDetail) detailBuilder.b;
    targetDetails.getClass();
    detail.channelState = targetDetails;
    detail.fieldBits |= 0x20;
  }

  /**
   * Writes the given value straight into statusBuilder's ClientMetrics, independent of startTime.
   */
  public final void setElapsedTime(long newValue) {
    if (statusBuilder.built) { statusBuilder.ensureMutable(); statusBuilder.built = false; }
    ((ClientMetrics) statusBuilder.target).elapsedMillis = newValue;
  }

  /**
   * Refreshes the elapsed time first so the stored channelState carries it along with the stop
   * reason. A stopReason of 0 throws NullPointerException; other values are stored one lower, so 3
   * is saved as 2, and stopFlag is set to false.
   */
  public final void setStopReason(int stopReason) {
    updateElapsedTime();

    ChannelState current = ((ClientDetail) this.summaryBuilder.target).channelState;
    if (current == null) {
        current = ChannelState.DEFAULT_INSTANCE;
    }
    edj builder = (edj) current.D(5);
    builder.p(current);

    if (builder.c) {
        builder.m();
        builder.c = false;
    }

    ChannelState channelState = (ChannelState) builder.b;
    if (stopReason == 0) {
        throw null;
    } else {
        channelState.stopReason = (stopReason - 1);
        channelState.fieldBits |= 2;
        channelState.fieldBits |= 4;
        channelState.stopFlag = false;

        ChannelState targetDetails = (ChannelState) builder.j();
        ProtoBuilder detailBuilder = this.summaryBuilder;

        if (detailBuilder.c) {
            detailBuilder.m();
            detailBuilder.c = false;
        }

        ClientDetail detail = (ClientDetail) detailBuilder.b;
        targetDetails.getClass();
        detail.channelState = targetDetails;
        detail.fieldBits |= 0x20;
    }
  }

  /*
   * Copy constructor
   */
  public PixelMigrateTransferLogger(Context context, PixelMigrateTransferLogger other) {
    // The parent constructor copies the flavor maps, and loggedPackages gets the other logger's
    // entries in this logger's own list. timingBuilder is the same object in both, and state is
    // not copied, so it starts at 1.
    super(context, other);
    this.startTime = other.startTime;
    this.loggedPackages.addAll(other.loggedPackages);
    this.sessionActive = other.sessionActive;
    this.transferComplete = other.transferComplete;
    this.timingBuilder = other.timingBuilder;
  }

  public int getStatus() {
    throw null;
  }

}

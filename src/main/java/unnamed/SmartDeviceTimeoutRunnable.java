package unnamed;

import android.os.Looper;

/** Shows the smart device timeout dialog unless it was cancelled. */
public final class SmartDeviceTimeoutRunnable implements Runnable {
  private static final TaggedLogger LOG = new TagLogger("SmartDeviceTimeoutRunnable");
  public FragmentHost activity;
  public CancelDialogFragment dialog;
  public boolean dialogShown = false;

  public SmartDeviceTimeoutRunnable(FragmentHost activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Must run on the main thread, because the fields are not synchronized.
    CoreUtils.checkState(Looper.myLooper() == Looper.getMainLooper());
    // These fields are only modified on the main thread.
    if (dialogShown) {
      LOG.verbose("SmartDeviceTimeout cancelled");
      return;
    }
    dialog = new CancelDialogFragment();
    dialog.show(activity, "SmartDeviceTimeoutDialog");
    dialogShown = true;
    // The activity is no longer needed.
    activity = null;
    LOG.verbose("SmartDevice Timeout dialog shown");
  }
}

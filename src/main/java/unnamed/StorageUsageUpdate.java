/*
 * On the main thread, sets the presenter's backupSize to the free bytes minus the reserved-bytes
 * flag, floored at zero, then refreshes its labels. Example: 1000 blocks of 4096 bytes with
 * 1,000,000 reserved gives 3,096,000.
 */
package unnamed;

public final class StorageUsageUpdate implements Runnable {
  public final StorageMeasurer updater;
  public final long availableBlocks;
  public final long blockSize;

  public StorageUsageUpdate(StorageMeasurer updater, long availableBlocks, long blockSize) {
    this.updater = updater;
    this.availableBlocks = availableBlocks;
    this.blockSize = blockSize;
  }

  @Override
  public void run() {
    updater.presenter.backupSize = Math.max(
        availableBlocks * blockSize - FeatureFlags.reservedBytesForCloud.get(),
        0L);
    updater.presenter.updateLabels();
  }
}

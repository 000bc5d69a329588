/*
 * Reads the free block count and block size of the data partition with StatFs on the thread that
 * runs it, then posts both values to the main looper as a StorageUsageUpdate for the same
 * presenter.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

final class StorageMeasurer implements Runnable {
  final CloudRestoreChoiceFragment presenter;

  public StorageMeasurer(CloudRestoreChoiceFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = stats.getBlockSizeLong();
    long availableBlocks = stats.getAvailableBlocksLong();

    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new StorageUsageUpdate(this, availableBlocks, blockSize));
  }
}

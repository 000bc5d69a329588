/*
 * Turns a list of backup records into the four picker options of a PhotosAndVideosPickerOptionSet.
 * createOptionSet derives a byte budget from the list total, the entitlement limit and the
 * carry-over size. computePartition then takes items from the end of the list up to one and two
 * times that budget. sumSizes and isVideo supply the totals and video counts, and isVideo checks
 * against an extension set loaded once when the class is initialized.
 */
package unnamed;

import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

/** A factory to instantiate {@link PhotosAndVideosPickerOptionSet}s. */
public final class PhotosAndVideosPickerOptionSetFactory {
  public static final int UNUSED_INDEX;

  /**
   * Filled once from BackupFeatureConfigProvider's extensions during class initialization; every
   * isVideo call reads it.
   */
  private static final Set<String> videoMimeTypes;

  static {
    UNUSED_INDEX = 0;
    videoMimeTypes = new HashSet<>(BackupFeatureConfigProvider.getVideoFileExtensionsProto().extensions);
  }

  /**
   * Creates a new {@link PhotosAndVideosPickerOptionSet} instance from a given list of items with
   * the current user entitlement.
   */
  public static PhotosAndVideosPickerOptionSet createOptionSet(
      ImmutableList<BackupRecord> items, long userEntitlementLimitIfSet, long carryOverSize) {
    long totalSize = sumSizes(items);
    long totalSizePlusCarryOverSize = totalSize + carryOverSize;
    long size;
    // With a total of 900 bytes, no carry-over and a limit of 2000, the limit exceeds 900, so the
    // budget is 900 × one third = 300.
    if (userEntitlementLimitIfSet > totalSizePlusCarryOverSize) {
      size = (long) (totalSize * 0.33333334f);
    } else if (userEntitlementLimitIfSet > carryOverSize
        && userEntitlementLimitIfSet < totalSizePlusCarryOverSize) {
      size = (long) ((userEntitlementLimitIfSet - carryOverSize) * 0.5f);
    } else {
      size = (long) (totalSize * 0.33333334f);
    }
    // optionNone is always all zeros.
    PhotosAndVideosPickerOptionBuilder optionNoneBuilder = PhotosAndVideosPickerOption.newBuilder();
    optionNoneBuilder.setNumOfItems(0);
    optionNoneBuilder.setTotalSizeInBytes(0);
    optionNoneBuilder.setTimestamp(0);
    optionNoneBuilder.setNumOfVideos(0);
    optionNoneBuilder.setVideosSizeInBytes(0);
    PhotosAndVideosPickerOption optionNone = optionNoneBuilder.build();
    PhotosAndVideosPickerOption optionPartitionOne = computePartition(items, size);
    // Both partitions walk from the same end of the list, so the second, with twice the budget,
    // holds every item of the first. A budget of 300 gives partitions of at most 300 and 600
    // bytes.
    PhotosAndVideosPickerOption optionPartitionTwo = computePartition(items, size * 2);
    int numOfVideos = 0;
    long videosSizeInBytes = 0;
    // Videos are counted over the whole list for optionAll, whereas computePartition counts only
    // the items it takes.
    for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
      BackupRecord item = items.get(i);
      if (isVideo(item)) {
        numOfVideos++;
        videosSizeInBytes += item.size;
      }
    }

    PhotosAndVideosPickerOptionBuilder optionAllBuilder = PhotosAndVideosPickerOption.newBuilder();
    optionAllBuilder.setNumOfItems(items.size());
    optionAllBuilder.setTotalSizeInBytes(sumSizes(items));
    // The all-items timestamp comes from the first item in the list. It is the SyncState payload's
    // lastSyncTime when state equals 100, and otherwise the default instance's lastSyncTime.
    BackupRecord firstItem = items.get(0);
    optionAllBuilder.setTimestamp(
        (firstItem.state == 100 ? (SyncState) firstItem.payload : SyncState.DEFAULT_INSTANCE)
            .lastSyncTime);
    optionAllBuilder.setNumOfVideos(numOfVideos);
    optionAllBuilder.setVideosSizeInBytes(videosSizeInBytes);
    PhotosAndVideosPickerOption optionAll = optionAllBuilder.build();

    PhotosAndVideosPickerOptionSetBuilder optionSetBuilder =
        new PhotosAndVideosPickerOptionSetBuilder();
    optionSetBuilder.optionNone = optionNone;
    optionSetBuilder.optionPartitionOne = optionPartitionOne;
    optionSetBuilder.optionPartitionTwo = optionPartitionTwo;
    optionSetBuilder.optionAll = optionAll;
    // When any option is null, the exception names each null one in field order.
    if (optionSetBuilder.optionNone != null
        && optionSetBuilder.optionPartitionOne != null
        && optionSetBuilder.optionPartitionTwo != null
        && optionSetBuilder.optionAll != null) {
      return new PhotosAndVideosPickerOptionSet(
          optionSetBuilder.optionNone,
          optionSetBuilder.optionPartitionOne,
          optionSetBuilder.optionPartitionTwo,
          optionSetBuilder.optionAll);
    }
    StringBuilder missing = new StringBuilder();
    if (optionSetBuilder.optionNone == null) {
      missing.append(" optionNone");
    }
    if (optionSetBuilder.optionPartitionOne == null) {
      missing.append(" optionPartitionOne");
    }
    if (optionSetBuilder.optionPartitionTwo == null) {
      missing.append(" optionPartitionTwo");
    }
    if (optionSetBuilder.optionAll == null) {
      missing.append(" optionAll");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }

  public static ImmutableList<BackupRecord> getItems(BackupEntry entry) {
    return ImmutableList.copyOf(entry.records);
  }

  public static boolean isVideo(BackupRecord item) {
    return MediaFlavorHandler.isFileInSet(item, videoMimeTypes);
  }

  /**
   * Maps each record to its size through RecordFunctions.SIZE and adds them with LongSumOperator,
   * starting at 0L, so an empty list gives 0.
   */
  private static long sumSizes(ImmutableList<BackupRecord> items) {
    return (long)
        items.stream()
            .map(RecordFunctions.SIZE)
            .reduce(0L, LongSumOperator.INSTANCE);
  }

  private static PhotosAndVideosPickerOption computePartition(
      ImmutableList<BackupRecord> items, long maxSizeInBytes) {
    // Starting the iterator past the last element makes previous() walk from the end of the list
    // toward the start.
    ListIterator<BackupRecord> iterator = items.listIterator(items.size());
    int count = 0;
    int numOfVideos = 0;
    long totalSizeInBytes = 0;
    long videosSizeInBytes = 0;
    while (iterator.hasPrevious()) {
      BackupRecord media = iterator.previous();
      long nextSize = totalSizeInBytes + media.size;
      // The walk stops at the first item that would overflow the budget, even if smaller items
      // before it would fit. For sizes [100, 200, 300] and a budget of 450, it takes 300, then 200
      // would make 500, so it stops with a count of 1.
      if (nextSize > maxSizeInBytes) {
        break;
      }
      count++;
      if (isVideo(media)) {
        numOfVideos++;
        videosSizeInBytes += media.size;
      }
      totalSizeInBytes = nextSize;
    }

    PhotosAndVideosPickerOptionBuilder builder = PhotosAndVideosPickerOption.newBuilder();
    builder.setNumOfItems(count);
    builder.setTotalSizeInBytes(totalSizeInBytes);
    // The timestamp stays 0 when no item fits.
    long timestamp = 0;
    if (count != 0) {
      // The taken items are the last count items, so the earliest of them in list order sits at
      // size − count, which is index 2 in the example above.
      BackupRecord firstItem = items.get(items.size() - count);
      timestamp =
          (firstItem.state == 100
                  ? (SyncState) firstItem.payload
                  : SyncState.DEFAULT_INSTANCE)
              .lastSyncTime;
    }
    builder.setTimestamp(timestamp);
    builder.setNumOfVideos(numOfVideos);
    builder.setVideosSizeInBytes(videosSizeInBytes);
    return builder.build();
  }
}

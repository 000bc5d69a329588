package unnamed;

/**
 * An option of the photos and videos picker. Besides the number of photos or videos it selects, it
 * tells their total size, the timestamp of its first item and the number and total size of its
 * videos.
 */
public final class PhotosAndVideosPickerOption {
  /** The number of photos or videos under the current option. */
  public int numOfItems;
  /** The total size of photos or videos in bytes under the current option. */
  public long totalSizeInBytes;
  /** The timestamp of the first item under the current option. */
  public long timestamp;
  /** The number of videos under the current option. */
  public int numOfVideos;
  /** The total size of videos in bytes under the current option. */
  public long videosSizeInBytes;

  public PhotosAndVideosPickerOption() {}

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhotosAndVideosPickerOption) {
      PhotosAndVideosPickerOption that = (PhotosAndVideosPickerOption) o;
      return this.numOfItems == that.numOfItems
          && this.totalSizeInBytes == that.totalSizeInBytes
          && this.timestamp == that.timestamp
          && this.numOfVideos == that.numOfVideos
          && this.videosSizeInBytes == that.videosSizeInBytes;
    }
    return false;
  }

  /**
   * Each long is folded into its high and low 32 bits before mixing, and each field is multiplied
   * by 1000003 in turn. Changing the field order changes the hash.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.numOfItems;
    h *= 1000003;
    h ^= (this.totalSizeInBytes >>> 32) ^ this.totalSizeInBytes;
    h *= 1000003;
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.numOfVideos;
    h *= 1000003;
    h ^= (this.videosSizeInBytes >>> 32) ^ this.videosSizeInBytes;
    return h;
  }

  @Override
  public final String toString() {
    return "PhotosAndVideosPickerOption{"
        + "numOfItems="
        + this.numOfItems
        + ", "
        + "totalSizeInBytes="
        + this.totalSizeInBytes
        + ", "
        + "timestamp="
        + this.timestamp
        + ", "
        + "numOfVideos="
        + this.numOfVideos
        + ", "
        + "videosSizeInBytes="
        + this.videosSizeInBytes
        + "}";
  }

  public PhotosAndVideosPickerOption(
      int numOfItems,
      long totalSizeInBytes,
      long timestamp,
      int numOfVideos,
      long videosSizeInBytes) {
    this.numOfItems = numOfItems;
    this.totalSizeInBytes = totalSizeInBytes;
    this.timestamp = timestamp;
    this.numOfVideos = numOfVideos;
    this.videosSizeInBytes = videosSizeInBytes;
  }

  /** Builder for initializing {@link PhotosAndVideosPickerOption}. */
  static PhotosAndVideosPickerOptionBuilder newBuilder() {
    return new PhotosAndVideosPickerOptionBuilder();
  }
}

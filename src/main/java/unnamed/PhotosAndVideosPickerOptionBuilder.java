/*
 * Collects the five values of a PhotosAndVideosPickerOption before creating it. The fields are
 * boxed, so null means a value was never set. build checks all five and throws
 * IllegalStateException naming each missing one in declaration order.
 */
package unnamed;

/** A builder for {@link PhotosAndVideosPickerOption}. */
final class PhotosAndVideosPickerOptionBuilder {
  /**
   * Null until the setter is called; each setter overwrites any earlier value, so the last call
   * wins.
   */
  private Integer numOfItems;
  private Long totalSizeInBytes;
  private Long timestamp;
  private Integer numOfVideos;
  private Long videosSizeInBytes;

  /**
   * build does not reset the fields, so the builder can build again with the same values. If only
   * timestamp and numOfVideos were set, the message reads "Missing required properties: numOfItems
   * totalSizeInBytes videosSizeInBytes".
   */
  public PhotosAndVideosPickerOption build() {
    if (this.numOfItems == null
        || this.totalSizeInBytes == null
        || this.timestamp == null
        || this.numOfVideos == null
        || this.videosSizeInBytes == null) {
      StringBuilder missing = new StringBuilder();
      if (this.numOfItems == null) {
        missing.append(" numOfItems");
      }
      if (this.totalSizeInBytes == null) {
        missing.append(" totalSizeInBytes");
      }
      if (this.timestamp == null) {
        missing.append(" timestamp");
      }
      if (this.numOfVideos == null) {
        missing.append(" numOfVideos");
      }
      if (this.videosSizeInBytes == null) {
        missing.append(" videosSizeInBytes");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new PhotosAndVideosPickerOption(
        this.numOfItems,
        this.totalSizeInBytes,
        this.timestamp,
        this.numOfVideos,
        this.videosSizeInBytes);
  }

  public final void setNumOfItems(int numOfItems) {
    this.numOfItems = numOfItems;
  }

  public final void setNumOfVideos(int numOfVideos) {
    this.numOfVideos = numOfVideos;
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final void setTotalSizeInBytes(long totalSizeInBytes) {
    this.totalSizeInBytes = totalSizeInBytes;
  }

  public final void setVideosSizeInBytes(long videosSizeInBytes) {
    this.videosSizeInBytes = videosSizeInBytes;
  }

  public PhotosAndVideosPickerOptionBuilder() {}
}

package unnamed;

/** Collects the two option sets of a {@link PhotosAndVideosPickerOptions} before it is created. */
final class PhotosAndVideosPickerOptionsBuilder {
  /**
   * Both fields stay null until the caller sets them.
   */
  public PhotosAndVideosPickerOptionSet optionSetWithVideos;
  public PhotosAndVideosPickerOptionSet optionSetWithoutVideos;

  public PhotosAndVideosPickerOptionsBuilder() {}
}

package unnamed;

/** Collects the options of a {@link PhotosAndVideosPickerOptionSet} before it is created. */
final class PhotosAndVideosPickerOptionSetBuilder {
  public PhotosAndVideosPickerOption optionNone;
  public PhotosAndVideosPickerOption optionPartitionOne;
  public PhotosAndVideosPickerOption optionPartitionTwo;
  public PhotosAndVideosPickerOption optionAll;

  public PhotosAndVideosPickerOptionSetBuilder() {}
}

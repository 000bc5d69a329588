package unnamed;

import com.google.android.apps.pixelmigrate.R;

/** All possible choices for the photos and videos selection option. */
public enum PhotosAndVideosPickerChoice {
  FIRST_PARTITION_WITH_VIDEOS(/* hasVideos= */ true, R.id.option_one),
  FIRST_PARTITION_WITHOUT_VIDEOS(/* hasVideos= */ false, R.id.option_one),
  SECOND_PARTITION_WITH_VIDEOS(/* hasVideos= */ true, R.id.option_two),
  SECOND_PARTITION_WITHOUT_VIDEOS(/* hasVideos= */ false, R.id.option_two),
  ALL_WITH_VIDEOS(/* hasVideos= */ true, R.id.option_all),
  ALL_WITHOUT_VIDEOS(/* hasVideos= */ false, R.id.option_all);

  public final boolean hasVideos;
  public final int radioButtonId;

  PhotosAndVideosPickerChoice(boolean hasVideos, int radioButtonId) {
    this.hasVideos = hasVideos;
    this.radioButtonId = radioButtonId;
  }

  /** Gets the PhotoOption given the 'option set' which have all pickers for this use case */
  public final PhotosAndVideosPickerOption select(PhotosAndVideosPickerOptions optionSet) {
    switch (this) {
      case FIRST_PARTITION_WITH_VIDEOS:
        return optionSet.optionSetWithVideos.optionPartitionOne;
      case FIRST_PARTITION_WITHOUT_VIDEOS:
        return optionSet.optionSetWithoutVideos.optionPartitionOne;
      case SECOND_PARTITION_WITH_VIDEOS:
        return optionSet.optionSetWithVideos.optionPartitionTwo;
      case SECOND_PARTITION_WITHOUT_VIDEOS:
        return optionSet.optionSetWithoutVideos.optionPartitionTwo;
      case ALL_WITH_VIDEOS:
        return optionSet.optionSetWithVideos.optionAll;
      case ALL_WITHOUT_VIDEOS:
        return optionSet.optionSetWithoutVideos.optionAll;
    }
    // Reached only if a new constant is added without a case in the switch.
    throw new Error("should be unreached");
  }
}

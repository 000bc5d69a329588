/*
 * Pairs the option set computed with videos and the one computed without.
 * PhotosAndVideosPickerChoice.select reads one field according to the choice, and the picker
 * fragment binds the set that matches the session's filter mode.
 */
package unnamed;

/** An information set for both options with videos and without videos. */
public final class PhotosAndVideosPickerOptions {

  public PhotosAndVideosPickerOptionSet optionSetWithVideos;
  public PhotosAndVideosPickerOptionSet optionSetWithoutVideos;

  public PhotosAndVideosPickerOptions() {}

  public PhotosAndVideosPickerOptions(
      PhotosAndVideosPickerOptionSet optionSetWithVideos,
      PhotosAndVideosPickerOptionSet optionSetWithoutVideos) {
    this.optionSetWithVideos = optionSetWithVideos;
    this.optionSetWithoutVideos = optionSetWithoutVideos;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhotosAndVideosPickerOptions) {
      PhotosAndVideosPickerOptions that = (PhotosAndVideosPickerOptions) o;
      // Both fields of this object must be non-null, because equals is called on them; the sets
      // are compared by value.
      return this.optionSetWithVideos.equals(that.optionSetWithVideos)
          && this.optionSetWithoutVideos.equals(that.optionSetWithoutVideos);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as the option set, so swapping the two
    // sets changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.optionSetWithVideos.hashCode();
    h *= 1000003;
    h ^= this.optionSetWithoutVideos.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "PhotosAndVideosPickerOptions{"
        + "optionSetWithVideos="
        + this.optionSetWithVideos
        + ", "
        + "optionSetWithoutVideos="
        + this.optionSetWithoutVideos
        + "}";
  }
}

/*
 * Holds the four picker options computed for one list of items: none, first partition, second
 * partition and all. Field-wise equals, hashCode and toString treat it as a value.
 */
package unnamed;

/**
 * {@link PhotosAndVideosPickerOptionSetFactory} will partition a list of photos and videos into
 * multiple portion and compute a corresponding information set for each partition.
 */
final class PhotosAndVideosPickerOptionSet {

  // None.
  private PhotosAndVideosPickerOption optionNone;
  // First partition.
  public PhotosAndVideosPickerOption optionPartitionOne;
  // Second partition.
  public PhotosAndVideosPickerOption optionPartitionTwo;

  // Select all.
  public PhotosAndVideosPickerOption optionAll;

  /**
   * The no-argument constructor leaves all four options null, and equals and hashCode call methods
   * on each of them, so they need every field set first.
   */
  public PhotosAndVideosPickerOptionSet() {}

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhotosAndVideosPickerOptionSet) {
      PhotosAndVideosPickerOptionSet that = (PhotosAndVideosPickerOptionSet) o;
      // Each field is compared by calling equals on this object's own field, so this side must not
      // be null. The other side may be null, which simply makes the sets unequal.
      return this.optionNone.equals(that.optionNone)
          && this.optionPartitionOne.equals(that.optionPartitionOne)
          && this.optionPartitionTwo.equals(that.optionPartitionTwo)
          && this.optionAll.equals(that.optionAll);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one option's hash, so the result depends on
    // the field order as well as the values.
    int h = 1;
    h *= 1000003;
    h ^= this.optionNone.hashCode();
    h *= 1000003;
    h ^= this.optionPartitionOne.hashCode();
    h *= 1000003;
    h ^= this.optionPartitionTwo.hashCode();
    h *= 1000003;
    h ^= this.optionAll.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "PhotosAndVideosPickerOptionSet{"
        + "optionNone="
        + this.optionNone
        + ", "
        + "optionPartitionOne="
        + this.optionPartitionOne
        + ", "
        + "optionPartitionTwo="
        + this.optionPartitionTwo
        + ", "
        + "optionAll="
        + this.optionAll
        + "}";
  }

  public PhotosAndVideosPickerOptionSet(
      PhotosAndVideosPickerOption optionNone,
      PhotosAndVideosPickerOption optionPartitionOne,
      PhotosAndVideosPickerOption optionPartitionTwo,
      PhotosAndVideosPickerOption optionAll) {
    this.optionNone = optionNone;
    this.optionPartitionOne = optionPartitionOne;
    this.optionPartitionTwo = optionPartitionTwo;
    this.optionAll = optionAll;
  }
}

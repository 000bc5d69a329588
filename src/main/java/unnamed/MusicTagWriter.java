package unnamed;

/** Writes the songs' tags; numbers the temp file of each song it tags. */
public final class MusicTagWriter {
  /**
   * One logger shared by every instance, under the class's tag.
   */
  public static final TaggedLogger log = new TagLogger("Ios", "MusicTagWriter");

  public int trackCount;
}

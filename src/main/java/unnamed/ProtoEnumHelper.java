package unnamed;

/** Maps a recurrence frequency number (1 secondly to 7 yearly) to its value id (the same); unknown gives 0. */
public final class ProtoEnumHelper {
  private ProtoEnumHelper() {
  }

  public static int forNumber(int number) {
    // For example, 3 gives 3, while 0 and 8 give 0.
    return number >= 1 && number <= 7 ? number : 0;
  }
}

package unnamed;

/** A music file could not be tagged; the file is restored without tags. */
public class TagException extends Exception {
  /**
   * The message says why tagging failed.
   */
  public TagException(String message) {
    super(message);
  }

  public TagException(Throwable cause) {
    super(cause);
  }
}

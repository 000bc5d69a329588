package unnamed;

/** The file already has the tag that was to be written, so it is left as it is. */
public final class InvalidTagException extends TagException {
  /**
   * Takes a message only; there is no constructor with a cause.
   */
  public InvalidTagException(String message) {
    super(message);
  }
}

package unnamed;

/** An alarm of the iPhone's alarm list could not be read; it carries its error code. */
public final class AlarmParseException extends RuntimeException {
  /**
   * The code goes with the exception; a value missing from the builder gives 114.
   */
  public final int errorCode;

  public AlarmParseException(String message, Throwable cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}

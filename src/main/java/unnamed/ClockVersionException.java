package unnamed;

/**
 * Thrown if clock version can not be parsed or is invalid.
 */
final class ClockVersionException extends Exception {

  public ClockVersionException() {
    super("Empty clock version");
  }

  public ClockVersionException(String message, Throwable cause) {
    super(message, cause);
  }

}

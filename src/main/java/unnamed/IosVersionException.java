/*
 * Checked exception for iOS version problems; the no-argument form reports an empty version.
 */
package unnamed;

public final class IosVersionException extends Exception {
  public IosVersionException() {
    super("Empty iOS version");
  }

  public IosVersionException(String message, Throwable cause) {
    super(message, cause);
  }
}

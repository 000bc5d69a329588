/*
 * Checked failure from the app-mapping steps. It carries an errorCode for the step that failed,
 * and a retryDelayMillis that stays 0 unless the (message, code, delay) constructor sets it.
 */
package unnamed;

public final class AppMapperException extends Exception {
  public final int errorCode;
  public final long retryDelayMillis;

  public AppMapperException(String message, int errorCode) {
    this(message, errorCode, 0L);
  }

  public AppMapperException(String message, int errorCode, long retryDelayMillis) {
    super(message);
    this.errorCode = errorCode;
    this.retryDelayMillis = retryDelayMillis;
  }

  public AppMapperException(String message, Throwable cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
    this.retryDelayMillis = 0L;
  }
}

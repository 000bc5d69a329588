package unnamed;

/**
 * Exception for anything failed during calendar sync.
 * It works together with {@link GoogleCalendarExporter#exportEvents}.
 */
public final class CalendarSyncException extends Exception {
  /**
   * Failure described only by a message.
   */
  public CalendarSyncException(String errorMessage) {
    super(errorMessage);
  }

  /**
   * Wraps the underlying cause, such as an execution failure.
   */
  public CalendarSyncException(Throwable exception) {
    super(exception);
  }
}

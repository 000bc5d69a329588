package unnamed;

/** Exception thrown when exporting to Google Keep has an error. */
final class GoogleKeepExportException extends RuntimeException {

  /**
   * Fixed message only; no cause or details are carried.
   */
  public GoogleKeepExportException() {
    super("Failed to export notes to Google Keep.");
  }
}

/*
 * Checked exception thrown by AfcHelper when a response's operation code isn't the expected one.
 */
package unnamed;

final class FileException extends Exception {
    public FileException(final String msg) {
        super(msg);
    }
}

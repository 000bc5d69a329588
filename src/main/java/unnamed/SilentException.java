/*
 * Exception whose fillInStackTrace stores an empty stack trace, so creating one captures no
 * frames.
 */
package unnamed;

public final class SilentException extends Exception {
    public SilentException() {
    }

    public synchronized Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

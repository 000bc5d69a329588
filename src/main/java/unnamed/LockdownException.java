/*
 * Runtime exception thrown by the session state machines below; each constructor passes its
 * message, cause and numeric cause code to MuxRuntimeException.
 */
package unnamed;

public final class LockdownException extends MuxRuntimeException {

    public LockdownException(String message, int causeCode) {
        super(message, causeCode);
    }

    public LockdownException(String message, Throwable throwable, int causeCode) {
        super(message, throwable, causeCode);
    }

    public LockdownException(Throwable throwable) {
        super(throwable);
    }
}

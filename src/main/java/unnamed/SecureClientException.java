/*
 * Secure client runtime error carrying a message, optional cause and numeric code for
 * MuxRuntimeException.
 */
package unnamed;

public final class SecureClientException extends MuxRuntimeException {

	public SecureClientException(String message, int code) {
		super(message, code);
	}

	public SecureClientException(String message, Throwable cause, int code) {
		super(message, cause, code);
	}
}

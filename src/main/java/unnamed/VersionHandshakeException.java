/*
 * Checked failure for a missing or too-short reply to the version request; the cause form wraps
 * the underflow.
 */
package unnamed;

public final class VersionHandshakeException extends Exception {
	public VersionHandshakeException() {
		super("Version Handshake Response null");
	}

	public VersionHandshakeException(Throwable cause) {
		super("Version Handshake failed, try reconnecting.", cause);
	}
}

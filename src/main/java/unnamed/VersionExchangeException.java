/*
 * Unchecked failure with code 103, thrown when the negotiated mux version is negative.
 */
package unnamed;

public final class VersionExchangeException extends MuxRuntimeException {
	public VersionExchangeException() {
		super("Cannot do Version Exchange", 103);
	}
}

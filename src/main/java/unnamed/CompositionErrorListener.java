/*
 * Rethrows a composition failure wrapped in IllegalStateException unless ExceptionUtils counts it
 * as a parse exception, which is only logged.
 */
package unnamed;

public final class CompositionErrorListener implements CompositionListener {
	@Override
	public final void onComposition(Object obj) {
		Throwable error = (Throwable) obj;
		if (!ExceptionUtils.isParseException(error)) {
			throw new IllegalStateException("Unable to parse composition", error);
		}
		LottieLog.warn("Unable to load composition.", error);
	}
}

/*
 * Callable that loads one font through FontProvider.loadFont with the query, context, request and
 * timeout given at construction.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontQueryCall implements Callable<FontResult> {
	final Context context;
	final String query;
	final int timeout;
	final FontRequest request;

	@Override
	public final FontResult call() {
		try {
			return FontProvider.loadFont(this.query, this.context, this.request, this.timeout);
		}
		catch (Throwable ex) {
			// Any Throwable becomes a FontResult with code -3, so the caller always gets a result
			// instead of an exception.
			return new FontResult(-3, (byte[]) null);
		}
	}


	public FontQueryCall(String query, Context context, FontRequest request, int timeout) {
		this.query = query;
		this.context = context;
		this.request = request;
		this.timeout = timeout;
	}

}

/*
 * Passes the given Android context straight to the ContextModule constructor it extends.
 */
package unnamed;

import android.content.Context;

/** Provides an Android context. */
public final class AndroidContextProvider extends ContextModule {
    public AndroidContextProvider(Context context) {
        super(context);
    }
}

package unnamed;

import android.content.Context;

/** The app files that migrate for a context. */
public final class AppFiles {
    /**
     * The context is kept as given.
     */
    public final Context context;

    public AppFiles(Context context) {
        this.context = context;
    }
}

package unnamed;

import android.content.Context;

/** What an {@link OpenHelper} is made from: the file name and the callback that sets it up. */
public final class HelperConfig {
    public final Context context;
    public final String name;
    public final OpenHelperCallback callback;

    /**
     * Package-private: configs come from builder(context), which requires a callback.
     */
    HelperConfig(Context context, String name, OpenHelperCallback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    public static HelperConfigBuilder builder(Context context) {
        return new HelperConfigBuilder(context);
    }
}

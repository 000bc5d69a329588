/*
 * Collects a file name and a callback through public fields, then build checks the callback and
 * creates a HelperConfig with the context fixed at construction.
 */
package unnamed;

import android.content.Context;

/** Builds a {@link HelperConfig}; the callback must be set. */
public final class HelperConfigBuilder {
    private final Context context;
    public String name;
    public OpenHelperCallback callback;

    HelperConfigBuilder(Context context) {
        this.context = context;
    }

    public HelperConfig build() {
        // A null name passes through unchecked; only a missing callback makes build fail.
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        return new HelperConfig(context, name, callback);
    }
}

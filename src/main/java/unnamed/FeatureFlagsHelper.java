package unnamed;

import android.content.Context;

/** Reads the feature flags that a transport checks, for one app context. */
public final class FeatureFlagsHelper {
    public final Context context;

    private FeatureFlagsHelper(Context context) {
        this.context = context;
    }

    public static FeatureFlagsHelper from(Context context) {
        // Keeps only the application context, so holding the helper does not keep an activity
        // alive.
        return new FeatureFlagsHelper(context.getApplicationContext());
    }
}

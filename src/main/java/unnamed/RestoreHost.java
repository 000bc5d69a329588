package unnamed;

import android.content.Context;

/**
 * The headless fragment that fetches which apps a restore can install, as the restore screens
 * name it; the same sidecar as {@link BaseAppFetcherSidecar}.
 */
public abstract class RestoreHost extends BaseAppFetcherSidecar {
    public static boolean canFetchApps(Context context, boolean iosSource) {
        // All three checks call the same isEnabled, so they always agree for one context and
        // source.
        return isEnabled(context, iosSource);
    }

    public static boolean shouldUseSidecar(Context context, boolean iosSource) {
        return isEnabled(context, iosSource);
    }

    public static boolean canSkipPicker(Context context, boolean iosSource) {
        return isEnabled(context, iosSource);
    }

    /** The sidecar attached to the host, or null. */
    public static RestoreHost findAttached(FragmentHost host) {
        // A null result stays null; a fragment of another class there would throw
        // ClassCastException.
        return (RestoreHost) findIn(host);
    }

    public static RestoreHost fromActivity(android.app.FragmentManager fragmentManager) {
        return findAttached(new FragmentHost(fragmentManager));
    }

    public final boolean hasResult() {
        return hasResults();
    }

    public final boolean hasRestoredApps() {
        return hasResults();
    }
}

package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A migration activity as the app screens see it: the source's apps arrive from the fetcher, the
 * user picks among them, and the fetcher reports its progress.
 */
public interface AppSelectionListener extends FetchListener, ProgressListener {
    void onAppsReady(List<AppEntry> apps, List<AppEntry> extraApps, String label);

    void onAppsSelected(Map<AppEntry, Boolean> selection);

    void onAppsConfirmed(Map<AppEntry, Boolean> selection);

    void onProgressUpdate(int code, long value);

    /**
     * Fetched apps are passed straight to onAppsReady with the same arguments.
     */
    @Override
    default void onFetched(List<AppEntry> apps, List<AppEntry> extraApps, String label) {
        onAppsReady(apps, extraApps, label);
    }

    @Override
    default void onProgress(int code, long value) {
        onProgressUpdate(code, value);
    }

    /**
     * Size changes and progress both arrive as onProgressUpdate, so an implementer tells them
     * apart only by the code.
     */
    @Override
    default void onSizeChanged(int code, long value) {
        onProgressUpdate(code, value);
    }
}

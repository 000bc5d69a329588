/*
 * Receives both app lists and a label, then optional progress, from BaseAppFetcherSidecar.
 */
package unnamed;

import java.util.List;

public interface FetchListener
{
    void onFetched(final List<AppEntry> p0, final List<AppEntry> p1, final String p2);
    
    void onProgress(final int p0, final long p1);
}

/*
 * Result a SidecarFetchTask yields; the progress fields count only when notifyProgress is true.
 */
package unnamed;

import java.util.List;

public final class FetchResult
{
    public List<AppEntry> items;
    public List<AppEntry> otherItems;
    public boolean notifyProgress;
    public int progressValue;
    public long progressElapsed;
    public String label;
}

package unnamed;

import android.content.Context;

import java.util.Map;

/** How to build an app group list: its apps and their states, name, icons and listener. */
public final class AppGroupConfig {
    /**
     * Plain mutable fields, set before the list is built; nothing here checks them.
     */
    public Context context;
    public boolean showIcon;
    public ImageLoader imageLoader;
    public AppItemFactory itemFactory;
    public AppGroupListener listener;
    /** The group's name; null gives the default name. */
    public String groupName;
    public boolean showCount;
    public Map<AppEntry, Boolean> selectedApps;
}

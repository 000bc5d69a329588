package unnamed;

import java.util.Map;

/** Hears the checks made in an app group. */
public interface AppGroupListener {
    /** The whole group was checked or unchecked; the map has every app's state. */
    void onGroupChecked(Map<AppEntry, Boolean> selectedApps);

    /**
     * Called for one app whose check changed, with its new state.
     */
    void onAppChecked(AppEntry app, boolean checked);
}

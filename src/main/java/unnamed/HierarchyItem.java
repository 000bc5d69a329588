/*
 * Describes one row that the adapter inflates by its layout, fills through bindView, and makes
 * clickable only while it is enabled.
 */
package unnamed;

import android.view.View;

/** One row of an item hierarchy: its layout, how it fills its view, and whether it is enabled. */
public interface HierarchyItem extends ListItem {
    /** The layout resource of the row's view, or 0 for the default row view. */
    int getLayoutResource();

    void bindView(View view);

    boolean isEnabled();
}

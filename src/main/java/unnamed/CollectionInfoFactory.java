package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Collection descriptions for accessibility. */
final class CollectionInfoFactory {
    private CollectionInfoFactory() {
    }

    /** A single column of the given count of rows. */
    static AccessibilityNodeInfo.CollectionInfo create(int rows) {
        // Rows as given, one column, not hierarchical.
        return new AccessibilityNodeInfo.CollectionInfo(rows, 1, false);
    }
}

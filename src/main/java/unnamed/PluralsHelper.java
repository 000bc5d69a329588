package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Collection descriptions for accessibility. */
final class PluralsHelper {
    private PluralsHelper() {
    }

    /** A single column of the given count of rows. */
    static AccessibilityNodeInfo.CollectionInfo collectionInfo(int rows) {
        // The row count goes to the factory as given.
        return CollectionInfoFactory.create(rows);
    }
}

/*
 * Makes accessibility services report a fixed row count, given at construction, for a view's
 * collection. The rest of the node info is left as the default delegate fills it.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class GridAccessibilityDelegate extends View.AccessibilityDelegate {
    final int rowCount;

    public GridAccessibilityDelegate(int i) {
        this.rowCount = i;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // This must run first so the node already holds collection info to copy. The view must
        // supply that info, because getCollectionInfo() returns null otherwise.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // replace only the row count, keeping the column count and hierarchy flag
        AccessibilityNodeInfo.CollectionInfo collectionInfo = accessibilityNodeInfo.getCollectionInfo();
        accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(this.rowCount, collectionInfo.getColumnCount(), collectionInfo.isHierarchical()));
    }
}

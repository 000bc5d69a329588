/*
 * Accessibility delegate that lowers the host's reported collection row count by one, keeping the
 * column count and the hierarchy flag.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Reports one row fewer than the view's own collection info.
 *
 */
final class ReverseRowAccessibilityDelegate extends View.AccessibilityDelegate {

  public ReverseRowAccessibilityDelegate() {
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    AccessibilityNodeInfo.CollectionInfo collectionInfo = info.getCollectionInfo();
    // The superclass call must have set collection info. For example, 5 rows become 4.
    info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(collectionInfo.getRowCount() - 1,
        collectionInfo.getColumnCount(), collectionInfo.isHierarchical()));
  }
}

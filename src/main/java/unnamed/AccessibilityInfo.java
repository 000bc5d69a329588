package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** An accessibility node being described, as the list delegates fill it. */
public final class AccessibilityInfo {
    public final AccessibilityNodeInfo info;

    public AccessibilityInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    /** Describes the node as a collection of the given shape. */
    public void setCollectionInfo(AccessibilityNodeInfo.CollectionInfo collectionInfo) {
        info.setCollectionInfo(collectionInfo);
    }

    /** The same as {@link #setCollectionInfo}. */
    public void setItemCount(AccessibilityNodeInfo.CollectionInfo collectionInfo) {
        // Only forwards the call, so the count comes from the CollectionInfo passed in.
        setCollectionInfo(collectionInfo);
    }
}

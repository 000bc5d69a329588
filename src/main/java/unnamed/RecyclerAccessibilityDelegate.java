/*
 * Reports a RecyclerView to accessibility services and lets subclasses add to the node through an
 * overridable hook that takes the wrapped info.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** Describes a recycler list to accessibility services; subclasses add to the description. */
public class RecyclerAccessibilityDelegate extends View.AccessibilityDelegate {
    final RecyclerView recyclerView;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * This override is final, so it always fills the platform's default fields first and then
     * hands off to the wrapper-based overload.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The wrapper is made anew on each call around the same platform node, so its changes land
        // in info.
        onInitializeAccessibilityNodeInfo(host, new AccessibilityInfo(info));
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityInfo info) {
        onInitializeNodeInfo(host, info);
    }

    public void onInitializeNodeInfo(View host, AccessibilityInfo info) {
        // Naming RecyclerView as the node's class tells services what kind of widget this is.
        info.info.setClassName(RecyclerView.class.getName());
    }
}

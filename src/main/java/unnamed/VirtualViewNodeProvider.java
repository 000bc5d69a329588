/*
 * Answers accessibility queries for a host view and its virtual children through a helper.
 * View.NO_ID means the host itself: its node lists every virtual id the helper gives as a child
 * and its actions run on the host view; any other id gets a fresh node tied to the host, and its
 * actions go to the helper.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

/** The accessibility nodes of a host view and of the virtual views its helper describes. */
final class VirtualViewNodeProvider extends AccessibilityNodeProvider {
    private final VirtualViewAccessHelper helper;

    VirtualViewNodeProvider(VirtualViewAccessHelper helper) {
        this.helper = helper;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        View host = helper.hostView;
        if (virtualViewId == View.NO_ID) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(host);
            host.onInitializeAccessibilityNodeInfo(node);
            List<Integer> ids = new ArrayList<>();
            helper.populateVirtualViewIds(ids);
            for (int id : ids) {
                node.addChild(host, id);
            }
            return node;
        }
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setEnabled(true);
        node.setClassName(VirtualViewAccessHelper.viewClassName);
        // The helper runs after enabled and class name are set, so it may change them; package,
        // source, parent and focus are set afterwards and override what it sets.
        helper.populateNodeForVirtualView(virtualViewId, node);
        node.setPackageName(host.getContext().getPackageName());
        node.setSource(host, virtualViewId);
        node.setParent(host);
        node.setAccessibilityFocused(helper.accessibilityFocusedId == virtualViewId);
        return node;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        if (virtualViewId == View.NO_ID) {
            return helper.hostView.performAccessibilityAction(action, arguments);
        }
        return helper.performActionForVirtualView(virtualViewId, action);
    }
}

/*
 * Forwards child added and removed events of a CoordinatorLayout to the layout's own
 * mOnHierarchyChangeListener when one is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeListenerWrapper implements ViewGroup.OnHierarchyChangeListener {

	final CoordinatorLayout layout;

	@Override
	public final void onChildViewAdded(View parent, View child) {
		final ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = layout.mOnHierarchyChangeListener;
		if (onHierarchyChangeListener != null) {
			onHierarchyChangeListener.onChildViewAdded(parent, child);
		}
	}


	@Override
	public final void onChildViewRemoved(View parent, View child) {
		// A removal first lets the layout react through onChildViewsChanged(2), so its state is
		// updated before the outer listener hears of it; additions trigger no such call.
		layout.onChildViewsChanged(2);
		final ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = layout.mOnHierarchyChangeListener;
		if (onHierarchyChangeListener != null) {
			onHierarchyChangeListener.onChildViewRemoved(parent, child);
		}
	}


	public HierarchyChangeListenerWrapper(CoordinatorLayout coordinatorLayout) {
		this.layout = coordinatorLayout;
	}

}

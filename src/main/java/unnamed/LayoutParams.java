/*
 * Per-child layout parameters for a CoordinatorLayout: superclass margins plus a ViewBehavior,
 * anchor, keyline, inset-edge settings and two touch flags. Values come from XML attributes, from
 * copied params or from defaults, and the behavior learns of its params through
 * onAttachedToLayoutParams and onDetachedFromLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {

	public ViewBehavior behavior;

	public boolean isDirty;

	public boolean didAcceptTouch;

	private boolean didBlockNestedScroll;

	/**
	 * The same instance is a no-op; otherwise the old behavior is detached before the new one is
	 * attached, and hasBehavior becomes true even when the new value is null.
	 */
	public final void setBehavior(ViewBehavior viewBehavior) {
		final ViewBehavior behavior = this.behavior;
		if (behavior != viewBehavior) {
			if (behavior != null) {
				behavior.onDetachedFromLayoutParams();
			}

			this.behavior = viewBehavior;
			this.hasBehavior = true;
			if (viewBehavior != null) {
				viewBehavior.onAttachedToLayoutParams(this);
			}
		}
	}


	public boolean hasBehavior = false;

	public int keyline = 0;

	/**
	 * -1, the value of View.NO_ID, is also the default when the XML attribute is missing.
	 */
	public int anchorId = -1;

	public int anchorGravity = 0;

	public int insetEdge = -1;

	public int dodgeInsetEdges = 0;

	public final Rect insetRect = new Rect();

	public View anchorView;

	public View dodgeView;

	public boolean didBlockInteraction;

	public int insetEdgeMode = 0;

	public int insetTop;

	public int insetLeft;

	public final void clearDirty() {
		this.isDirty = false;
	}


	/**
	 * Index 0 selects didAcceptTouch and every other index selects didBlockNestedScroll; getFlag
	 * reads the same mapping.
	 */
	public final void setFlag(int i, boolean flag) {
		switch (i) {
			case 0: {
				this.didAcceptTouch = flag;
				return;
			}
			default: {
				this.didBlockNestedScroll = flag;
				return;
			}
		}
	}


	public final boolean getFlag(int i) {
		switch (i) {
			case 0: {
				return this.didAcceptTouch;
			}
			default: {
				return this.didBlockNestedScroll;
			}
		}
	}


	public LayoutParams() {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
		super(-2, -2);
	}


	public LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The integer indices below are positions in Styleables.coordinatorLayoutLayout, so they
		// must follow its order.
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleables.coordinatorLayoutLayout);
		this.keyline = obtainStyledAttributes.getInteger(0, 0);
		this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
		this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
		this.insetEdge = obtainStyledAttributes.getInteger(6, -1);
		this.dodgeInsetEdges = obtainStyledAttributes.getInt(5, 0);
		this.insetEdgeMode = obtainStyledAttributes.getInt(4, 0);
		this.hasBehavior = obtainStyledAttributes.hasValue(3);
		if (this.hasBehavior) {
			this.behavior = CoordinatorLayout.parseBehavior(context, attrs, obtainStyledAttributes.getString(3));
		}

		// A behavior is parsed only when attribute 3 is present; the TypedArray is recycled first,
		// and the attach call is made directly rather than through setBehavior.
		obtainStyledAttributes.recycle();
		final ViewBehavior behavior = this.behavior;
		if (behavior != null) {
			behavior.onAttachedToLayoutParams(this);
		}
	}


	public LayoutParams(ViewGroup.LayoutParams layoutParams) {
		// Copy constructors copy only superclass fields; behavior, anchor and inset settings keep
		// their defaults.
		super(layoutParams);
	}


	public LayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
		super(marginLayoutParams);
	}


	public LayoutParams(LayoutParams layoutParams) {
		super(layoutParams);
	}

}

/*
 * Base class for behaviors attached to CoordinatorLayout children; most hooks default to doing
 * nothing or returning false, and subclasses override the ones they need. It also holds static
 * mappings from codes 1 to 3 to Paint joins and caps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewBehavior<V extends View> {

	public ViewBehavior() {
	}

	public ViewBehavior(Context context, AttributeSet attrs) {
	}

	public ViewBehavior(byte[] bs) {
	}


	public static Paint.Join toJoin(int i) {
		// Code 1 gives MITER and code 3 gives BEVEL; 2 and any other value fall to ROUND.
		switch (i - 1) {
			case 0: {
				return Paint.Join.MITER;
			}
			case 2: {
				return Paint.Join.BEVEL;
			}
			default: {
				return Paint.Join.ROUND;
			}
		}
	}


	public static int[] joinValues() {
		return new int[] { 1, 2, 3 };
	}


	public static Paint.Cap toCap(int i) {
		// Code 1 gives BUTT, 2 gives ROUND, and anything else SQUARE.
		switch (i - 1) {
			case 0: {
				return Paint.Cap.BUTT;
			}
			case 1: {
				return Paint.Cap.ROUND;
			}
			default: {
				return Paint.Cap.SQUARE;
			}
		}
	}


	public static int[] capValues() {
		return new int[] { 1, 2, 3 };
	}


	public void onAttachedToLayoutParams(LayoutParams params) {
	}


	public void onDetachedFromLayoutParams() {
	}


	public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
		return false;
	}


	public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
		// The base throws a NullPointerException, so any behavior laid out through this hook must
		// override it.
		throw null;
	}


	public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
		return false;
	}


	public boolean blocksInteractionBelow(View view) {
		return false;
	}


	public void onDependentViewChanged(CoordinatorLayout coordinatorLayout, V v, View view) {
	}


	public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View view) {
	}


	public boolean onMeasureChild(CoordinatorLayout parent, V child, int widthSpec, int widthUsed, int heightSpec) {
		return false;
	}


	public boolean blocksNestedScroll(View view) {
		return false;
	}


	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V view, int i, int j, int k, int[] consumed) {
		// Adds j and k to consumed[0] and consumed[1], so the whole pre-scroll counts as consumed;
		// the array needs at least two entries.
		consumed[0] = consumed[0] + j;
		consumed[1] = consumed[1] + k;
	}


	public void onNestedPreScrollAccepted(V v, View view, int i, int[] consumed, int type) {
	}


	public void getInsetDodgeRect(CoordinatorLayout parent, V child, Rect rect) {
	}


	public void onRestoreInstanceState(V child, Parcelable state) {
	}


	public Parcelable onSaveInstanceState(V child) {
		// Returns the shared empty state, so nothing is saved unless a subclass overrides this.
		return View.BaseSavedState.EMPTY_STATE;
	}


	public boolean onNestedPreFling(V child, int velocityX, int velocityY) {
		return false;
	}


	public void onStopNestedScroll(V v, View view, int i) {
	}


	public boolean isEnabled(V v) {
		return false;
	}

}

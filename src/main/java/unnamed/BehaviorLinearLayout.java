/*
 * A LinearLayout that implements BehaviorHost, so a host can ask it for a ViewBehavior typed to
 * this layout. Every override here, getBehavior included, is only throw null, which throws a
 * NullPointerException as soon as it is called; none of them hands control to LinearLayout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class BehaviorLinearLayout extends LinearLayout
        implements BehaviorHost {
    /**
     * ViewGroup consults these layout-params hooks when a child is added, so adding children ends
     * in the same NullPointerException.
     */
    @Override
    protected final LinearLayout.LayoutParams generateDefaultLayoutParams() {
        throw null;
    }

    @Override
    protected final LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        throw null;
    }

    @Override
    protected final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        throw null;
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        throw null;
    }

    @Override
    public final void setOrientation(int orientation) {
        throw null;
    }

    @Override
    public final void setVisibility(int visibility) {
        throw null;
    }

    @Override
    protected final void onAttachedToWindow() {
        throw null;
    }

    @Override
    protected final void onDetachedFromWindow() {
        throw null;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        throw null;
    }

    @Override
    public final void draw(Canvas canvas) {
        throw null;
    }

    @Override
    protected final int[] onCreateDrawableState(int extraSpace) {
        throw null;
    }

    @Override
    protected final boolean verifyDrawable(Drawable who) {
        throw null;
    }

    @Override
    protected final void drawableStateChanged() {
        throw null;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        throw null;
    }

    @Override
    public final void setElevation(float elevation) {
        throw null;
    }

    @Override
    public final ViewBehavior<BehaviorLinearLayout> getBehavior() {
        throw null;
    }

    /**
     * Passes a null Context to LinearLayout. Since the class is final, this protected constructor
     * can only be called from within the same package.
     */
    protected BehaviorLinearLayout() {
        super(null);
    }
}

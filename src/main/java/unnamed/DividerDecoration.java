/*
 * Reserves room under every row of a RecyclerView and paints the divider drawable in that room;
 * setDivider decides both the drawable and the room's height, so it must be called before any
 * divider shows.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws a divider under each row of a list, indented by dividerInset from the start. */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public int dividerInset;
    private Drawable divider;
    private int dividerHeight;

    public void setDivider(Drawable divider) {
        this.divider = divider;
        // A drawable with no intrinsic height (-1 or 0) still gets a one-pixel band; with no
        // drawable, rows get no extra room.
        this.dividerHeight = divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Every row, the last included, is given the band below it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // The last child is skipped, so only the gaps between rows are painted.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(child.getLeft() + dividerInset, top, child.getRight(), top + dividerHeight);
            divider.draw(canvas);
        }
    }
}

package unnamed;

import android.support.v7.widget.RecyclerView;

/** Layout parameters of a recycler row, telling its position. */
public final class RecyclerLayoutParams extends RecyclerView.LayoutParams {
    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public int getPosition() {
        // This is the position as of the latest layout pass, which can differ from the adapter
        // position before the next layout.
        return getViewLayoutPosition();
    }
}

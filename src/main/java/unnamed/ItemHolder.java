package unnamed;

import android.view.View;

/** Holds the view of one list item while it is shown and animated. */
public class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        // The view is fixed for the holder's whole life.
        this.itemView = itemView;
    }
}

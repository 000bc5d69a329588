/*
 * Names four final states for a fragment's view and applies one of them, either by detaching the
 * view from its parent or by setting its visibility; a null view is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** The state a fragment's view ends in when its effects operation runs. */
public enum StateApplier {
    REMOVED,
    VISIBLE,
    GONE,
    INVISIBLE;

    public static void applyToView(StateApplier state, View view) {
        if (view == null) {
            return;
        }
        switch (state) {
            case REMOVED:
                // A view is detached only when its parent is a ViewGroup; a view with no parent
                // stays as it is.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return;
            case VISIBLE:
                view.setVisibility(View.VISIBLE);
                return;
            case GONE:
                view.setVisibility(View.GONE);
                return;
            // INVISIBLE is the only state that reaches this branch.
            default:
                view.setVisibility(View.INVISIBLE);
        }
    }
}

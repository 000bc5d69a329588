package unnamed;

import com.google.android.apps.pixelmigrate.R;

/** Attribute sets read from layout XML, in the order their readers index them. */
final class Styleables {
    /** A coordinator layout child's keyline, anchor, anchor gravity, behaviour and inset edges. */
    static final int[] coordinatorLayoutLayout = {
        R.attr.coordinatorKeyline,
        R.attr.coordinatorAnchor,
        R.attr.coordinatorAnchorGravity,
        R.attr.coordinatorBehavior,
        R.attr.coordinatorInsetEdgeMode,
        R.attr.coordinatorDodgeInsetEdges,
        R.attr.coordinatorInsetEdge,
    };

    /**
     * There are no instances; readers index the array by position, so the entries must keep their
     * order.
     */
    private Styleables() {
    }
}

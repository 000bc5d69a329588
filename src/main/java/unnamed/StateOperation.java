package unnamed;

import android.view.View;

/** Brings a fragment's view to its final state. */
public final class StateOperation extends ControllerOperation {
    public final StateApplier finalState;
    public final Target fragment;

    public StateOperation(StateApplier finalState, View view) {
        this.finalState = finalState;
        // The view is wrapped in a new Target; only the view is kept, not the fragment.
        this.fragment = new Target(view);
    }

    /** The fragment whose view the operation changes. */
    public static final class Target {
        public final View view;

        Target(View view) {
            this.view = view;
        }
    }
}

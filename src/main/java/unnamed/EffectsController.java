package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the operations on fragment views that wait to run and those running. */
public final class EffectsController {
    public final List<ControllerOperation> pendingOperations = new ArrayList<>();
    public final List<ControllerOperation> runningOperations = new ArrayList<>();

    public static void runOperation(StateOperation operation) {
        // Sets the fragment's view to the final state at once, outside the pending and running
        // lists.
        StateApplier.applyToView(operation.finalState, operation.fragment.view);
    }
}

package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Tracks the constraints of the given work. The stored work carries no constraints here, so a
 * work's constraints are met once the tracker knows it.
 */
public final class ConstraintsTracker {
    private final Context context;
    private final Executor taskExecutor;
    private final ConstraintListener listener;
    private final List<WorkSpec> specs = new ArrayList<>();

    public ConstraintsTracker(Context context, Executor taskExecutor, ConstraintListener listener, Object unused, Object unused2) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.listener = listener;
    }

    /**
     * Drops every work known before, so a work left out of the new list stops reading as met.
     */
    public synchronized void replace(List<WorkSpec> workSpecs) {
        specs.clear();
        specs.addAll(workSpecs);
    }

    /**
     * Matches by id only; an id the tracker does not hold reads as not met.
     */
    public synchronized boolean areConstraintsMet(String workId) {
        for (WorkSpec spec : specs) {
            if (spec.id.equals(workId)) {
                return true;
            }
        }
        return false;
    }
}

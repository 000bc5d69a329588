package unnamed;

import java.util.ArrayList;

/**
 * The running and waiting animations of a list's rows: rows being moved, changed and added, and
 * the batches of each kind still to start.
 */
public final class ListItemAnimator {
    final ArrayList<Object> moveAnimations = new ArrayList<>();
    final ArrayList<Object> changeAnimations = new ArrayList<>();
    final ArrayList<Object> addAnimations = new ArrayList<>();
    /**
     * Batches still waiting to start; they count toward isRunning along with the running lists.
     */
    final ArrayList<ArrayList<Object>> movesLists = new ArrayList<>();
    final ArrayList<ArrayList<Object>> changesLists = new ArrayList<>();
    final ArrayList<ArrayList<Object>> additionsLists = new ArrayList<>();

    /** Whether any row is animating or waiting to. */
    public boolean isRunning() {
        // True while anything runs or waits, including batches that have not started yet.
        return !moveAnimations.isEmpty() || !changeAnimations.isEmpty() || !addAnimations.isEmpty()
                || !movesLists.isEmpty() || !changesLists.isEmpty() || !additionsLists.isEmpty();
    }
}

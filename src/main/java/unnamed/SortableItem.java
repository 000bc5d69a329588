package unnamed;

import android.view.ViewGroup;

/** A pending prefetch of a list position, ordered by how soon the list needs it. */
public final class SortableItem {
    /** The list that asked for the prefetch; null once the task is cleared. */
    public ViewGroup recyclerView;
    /** Whether the position is needed for the next frame rather than ahead of time. */
    public boolean immediate;
    /** How fast the list scrolls towards the position. */
    public int velocity;
    /** How far the position is from the visible area. */
    public int distance;
    public int position;

    /**
     * Puts every field back to its default and drops the list reference, so no stale position or
     * list stays in the item after it is cleared.
     */
    public final void clear() {
        immediate = false;
        velocity = 0;
        distance = 0;
        recyclerView = null;
        position = 0;
    }
}

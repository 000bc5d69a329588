/*
 * Each constant's depth is the frame count that LogStatement.j copies into the entry.
 */
package unnamed;

/** How many frames of the caller's stack a log entry carries. */
public enum StackSize {
    MEDIUM(20);

    final int depth;

    StackSize(int depth) {
        this.depth = depth;
    }
}

package unnamed;

/** How many frames of the caller's stack a log entry carries. */
public enum dsu {
    MEDIUM(20);

    /**
     * The number of caller frames an entry keeps; 20 for MEDIUM.
     */
    final int depth;

    dsu(int depth) {
        this.depth = depth;
    }
}

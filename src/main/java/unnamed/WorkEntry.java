package unnamed;

/** A unit of background work, by its id. */
public final class WorkEntry {
    public final String id;

    /**
     * The id is kept as given; it is not checked for null.
     */
    public WorkEntry(String id) {
        this.id = id;
    }
}

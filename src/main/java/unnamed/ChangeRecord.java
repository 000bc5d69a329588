package unnamed;

/** A pending change of an item: the old view leaves and the new one takes its place. */
public final class ChangeRecord {
    /**
     * The holders can be reassigned after creation; the four positions cannot.
     */
    public ItemHolder oldHolder;
    public ItemHolder newHolder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public ChangeRecord(ItemHolder oldHolder, ItemHolder newHolder, int fromX, int fromY, int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}

package unnamed;

/** A pending move of an item from one position to another. */
public final class MoveRecord {
    public final ItemHolder holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    /**
     * A record whose start and end points are equal describes no movement.
     */
    public MoveRecord(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}

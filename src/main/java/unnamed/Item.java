package unnamed;

/**
 * A trim of an animated path: the part kept runs from {@link #start} to {@link #end} percent of
 * its length, shifted by {@link #offset} (360 is one full length).
 */
public final class Item {
    public float start;
    /**
     * The defaults keep the whole length. Start 25 and end 75 keep the middle half.
     */
    public float end = 100f;
    public float offset;
}

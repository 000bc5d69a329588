package unnamed;

/** The property-list array under its short name; the parser makes {@link PlistArray}s. */
public abstract class aih extends PlistMessage {
    /** The items: the same array as {@link PlistArray#items}. */
    public final aim[] a;

    /**
     * The array is kept as given, not copied, so later changes to it show through a.
     */
    aih(aim[] a) {
        this.a = a;
    }
}

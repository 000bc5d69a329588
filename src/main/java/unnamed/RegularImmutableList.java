package unnamed;

/**
 * The immutable list with its element count in a public field.
 */
public abstract class RegularImmutableList<E> extends DeviceList<E> {
    /** The number of elements; equal to size(). */
    public final int size;

    /**
     * Fixed at construction; subclasses must pass their real element count.
     */
    RegularImmutableList(int size) {
        this.size = size;
    }
}

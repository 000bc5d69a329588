package unnamed;

/**
 * The immutable list with its element count in the public field length as well.
 */
public abstract class ArrayBackedList<E> extends RegularImmutableList<E> {
    /** The number of elements; equal to size(). */
    public final int length;

    ArrayBackedList(int length) {
        super(length);
        // Set from the same count given to the superclass. It is final, so it never changes.
        this.length = length;
    }
}

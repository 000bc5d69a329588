package unnamed;

/**
 * A fixed number of slots for values.
 */
public final class ArrayStore {
    public final Object[] slots;

    public ArrayStore(int size) {
        // All slots start null, and the number of slots never changes.
        slots = new Object[size];
    }
}

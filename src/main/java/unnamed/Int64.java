package unnamed;

/** Conversions of long values. */
public final class Int64 {
    private Int64() {
    }

    /** The value as an int; a value outside the int range throws IllegalArgumentException. */
    public static int toInt(long value) {
        int result = (int) value;
        // The cast keeps only the low 32 bits: 2^32 + 5 casts to 5, so comparing back catches
        // every lost value.
        if (result != value) {
            throw new IllegalArgumentException("Out of int range: " + value);
        }
        return result;
    }
}

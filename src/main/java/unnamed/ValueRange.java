/*
 * A half-open range of comparable values with non-null bounds.
 */
package unnamed;

/**
 * The values from lower (included) to upper (excluded).
 */
public final class ValueRange<C extends Comparable<? super C>> {
    public final C lower;
    public final C upper;

    public ValueRange(C lower, C upper) {
        this.lower = Checks.checkNotNull(lower);
        this.upper = Checks.checkNotNull(upper);
    }

    public boolean isEmpty() {
        // Empty when lower is not below upper: [3..3) and [5..3) both hold nothing.
        return lower.compareTo(upper) >= 0;
    }

    @Override
    public String toString() {
        return "[" + lower + ".." + upper + ")";
    }
}

/*
 * Pairs a float with a present flag, so zero can be told apart from a missing value.
 */
package unnamed;

/** A float that may be missing. */
public final class FloatReading {
    public final float value;
    private final boolean present;

    public FloatReading(float value, boolean present) {
        this.value = value;
        this.present = present;
    }

    public boolean hasValue() {
        return present;
    }
}

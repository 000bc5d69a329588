/*
 * Holds a property-list number in one class with a kind tag, keeping a long, a double and a truth
 * value derived from the same input. The kind picks the binary form, the NSNumber constructor and
 * the text form, and it takes part in equality, so 1, 1.0 and true are three different values.
 */
package unnamed;

import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;

import java.io.IOException;

/** A property-list number: a whole number, a real or a boolean, told apart by kind. */
public final class PlistInteger extends PlistMessage {
    public static final int INTEGER = 0;
    public static final int REAL = 1;
    public static final int BOOLEAN = 2;

    /** INTEGER, REAL or BOOLEAN. */
    public final int kind;
    public final long longValue;
    /** The number as a double; percent and versionNumber hold the same value. */
    public final double value;
    public final double percent;
    public final double versionNumber;
    private final boolean bool;

    public PlistInteger(long value) {
        this(INTEGER, value, value, value != 0);
    }

    public PlistInteger(double value) {
        // The cast truncates toward zero: 2.7 keeps 2 and -2.7 keeps -2 as longValue, while value
        // keeps the exact double.
        this(REAL, (long) value, value, value != 0);
    }

    public PlistInteger(boolean value) {
        this(BOOLEAN, value ? 1 : 0, value ? 1 : 0, value);
    }

    private PlistInteger(int kind, long longValue, double doubleValue, boolean bool) {
        this.kind = kind;
        this.longValue = longValue;
        this.value = doubleValue;
        this.percent = doubleValue;
        this.versionNumber = doubleValue;
        this.bool = bool;
    }

    public int intValue() {
        // A real is cast from the double, which clamps to the int range, while a whole number is
        // cast from the long, which keeps only its low 32 bits, so 4294967301 gives 5.
        return kind == REAL ? (int) value : (int) longValue;
    }

    public int getValue() {
        return intValue();
    }

    /** True for a true boolean or any non-zero number. */
    public boolean getBoolean() {
        return bool;
    }

    public boolean rawValue() {
        return bool;
    }

    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
    }

    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        if (kind == BOOLEAN) {
            writer.writeByte(bool ? 0x09 : 0x08);
        } else if (kind == REAL) {
            writer.writeByte(0x23);
            writer.writeLong(Double.doubleToRawLongBits(value));
        } else {
            writer.writeInt(longValue);
        }
    }

    @Override
    NSObject toNSObject() {
        return kind == BOOLEAN ? new NSNumber(bool) : kind == REAL ? new NSNumber(value) : new NSNumber(longValue);
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append(toString());
    }

    @Override
    public String toString() {
        return kind == BOOLEAN ? Boolean.toString(bool) : kind == REAL ? Double.toString(value) : Long.toString(longValue);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlistInteger)) {
            return false;
        }
        PlistInteger other = (PlistInteger) o;
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, and comparing
        // longValue as well separates large longs that round to the same double.
        return kind == other.kind && longValue == other.longValue && Double.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        // Built only from fields that equals compares, so equal values always share a hash.
        return kind * 31 + Double.hashCode(value);
    }
}

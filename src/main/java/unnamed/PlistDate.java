/*
 * Holds a copied Date and gives it out as a binary plist real, a dd-plist NSDate, or the NSDate
 * text in quotes.
 */
package unnamed;

import com.dd.plist.NSDate;
import com.dd.plist.NSObject;

import java.io.IOException;
import java.util.Date;

/** A property-list date. */
public final class PlistDate extends PlistMessage {
    /** Milliseconds from 1970 to 2001-01-01 00:00 UTC, where binary plist dates count from. */
    private static final long EPOCH_2001_MS = 978307200000L;

    public final Date date;

    public PlistDate(Date date) {
        // The time is copied, so later changes to the caller's Date do not reach this value.
        this.date = new Date(date.getTime());
    }

    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
    }

    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        writer.writeByte(0x33);
        // Seconds since EPOCH_2001_MS as a double, with the milliseconds kept as the fraction:
        // 1500 ms after that point is written as 1.5, and earlier times give negative values.
        writer.writeLong(Double.doubleToRawLongBits((date.getTime() - EPOCH_2001_MS) / 1000.0));
    }

    @Override
    NSObject toNSObject() {
        return new NSDate(date);
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append('"').append(toNSObject()).append('"');
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlistDate && date.equals(((PlistDate) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}

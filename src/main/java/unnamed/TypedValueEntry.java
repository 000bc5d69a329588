/*
 * Carries one named value across a Parcel in several typed slots (long, boolean, double, string,
 * bytes), with valueType telling which slot holds the value. Every slot is written regardless of
 * type, so unused slots travel with their zero or null values. Reading back goes through the
 * shared creator at type 17.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named value of one of several types; valueType tells which one is set. Read back by {@link
 * SafeParcelCreator} type 17.
 */
public final class TypedValueEntry extends AbstractSafeParcelable {
    /**
     * The creator is chosen by type 17 of the shared SafeParcelCreator.
     */
    public static final Parcelable.Creator<TypedValueEntry> CREATOR = new SafeParcelCreator(17);

    public final String name;
    public final long longValue;
    public final boolean booleanValue;
    public final double doubleValue;
    public final String stringValue;
    public final byte[] bytesValue;
    public final int valueType;
    public final int storageType;

    public TypedValueEntry(String name, long longValue, boolean booleanValue, double doubleValue, String stringValue, byte[] bytesValue, int valueType, int storageType) {
        this.name = name;
        this.longValue = longValue;
        this.booleanValue = booleanValue;
        this.doubleValue = doubleValue;
        this.stringValue = stringValue;
        this.bytesValue = bytesValue;
        this.valueType = valueType;
        this.storageType = storageType;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader's start position is given to writeSizeAt at the end to close the
        // header.
        int start = ParcelHelper.beginObjectHeader(out);
        // Numbering starts at 2, with no field 1, and runs to 9. The reader picks values out by
        // these numbers, so they stay fixed.
        ParcelHelper.writeString(out, 2, name, false);
        ParcelHelper.writeLong(out, 3, longValue);
        ParcelHelper.writeBoolean(out, 4, booleanValue);
        ParcelHelper.writeDouble(out, 5, doubleValue);
        ParcelHelper.writeString(out, 6, stringValue, false);
        ParcelHelper.writeByteArray(out, 7, bytesValue, false);
        ParcelHelper.writeInt(out, 8, valueType);
        ParcelHelper.writeInt(out, 9, storageType);
        // Must follow the last field write, since it closes the header opened at start.
        ParcelHelper.writeSizeAt(out, start);
    }
}

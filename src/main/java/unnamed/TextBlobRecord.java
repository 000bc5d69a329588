/*
 * Sends three strings, three byte arrays and two booleans through a parcel as numbered fields 1 to
 * 8, in constructor order; the creator of type 1 must read the same numbers back into the same
 * slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Three texts, three byte blobs and two flags. Read back by {@link SafeParcelCreator} type 1. */
public final class TextBlobRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TextBlobRecord> CREATOR = new SafeParcelCreator(1);

    public final String primaryText;
    public final String secondaryText;
    public final String tertiaryText;
    public final boolean firstFlag;
    public final byte[] primaryBytes;
    public final byte[] secondaryBytes;
    public final byte[] tertiaryBytes;
    public final boolean secondFlag;

    public TextBlobRecord(String primaryText, String secondaryText, String tertiaryText, boolean firstFlag, byte[] primaryBytes, byte[] secondaryBytes, byte[] tertiaryBytes, boolean secondFlag) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.firstFlag = firstFlag;
        this.primaryBytes = primaryBytes;
        this.secondaryBytes = secondaryBytes;
        this.tertiaryBytes = tertiaryBytes;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header's position, which writeSizeAt needs at the end to
        // fill in the size of everything written in between.
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeString(out, 1, primaryText, false);
        ParcelHelper.writeString(out, 2, secondaryText, false);
        ParcelHelper.writeString(out, 3, tertiaryText, false);
        ParcelHelper.writeBoolean(out, 4, firstFlag);
        // The byte arrays take numbers 5 to 7, between the two flags at 4 and 8; a type-1 reader
        // expects each number to carry the same field.
        ParcelHelper.writeByteArray(out, 5, primaryBytes, false);
        ParcelHelper.writeByteArray(out, 6, secondaryBytes, false);
        ParcelHelper.writeByteArray(out, 7, tertiaryBytes, false);
        ParcelHelper.writeBoolean(out, 8, secondFlag);
        ParcelHelper.writeSizeAt(out, start);
    }
}

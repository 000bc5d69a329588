/*
 * Holds a locale's language, region, script and variant and writes all four as strings under ids 2
 * to 5; with no presence set, every field is handed to writeString on each write.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A locale record (language, region, script and variant).
 * Parcelled with the field ids that TypedParcelCreator type 14 reads back.
 */
public final class RomanescoTextRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoTextRecord> CREATOR =
            (Parcelable.Creator<RomanescoTextRecord>) (Parcelable.Creator) new TypedParcelCreator(14);

    public final String language;
    public final String region;
    public final String script;
    public final String variant;

    public RomanescoTextRecord(String language, String region, String script, String variant) {
        this.language = language;
        this.region = region;
        this.script = script;
        this.variant = variant;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The four writes sit between the header call and writeSizeAt, in id order 2 to 5, and
        // each id has to match what TypedParcelCreator type 14 reads back.
        int start = ParcelHelper.beginObjectHeader(dest);
        ParcelHelper.writeString(dest, 2, language, false);
        ParcelHelper.writeString(dest, 3, region, false);
        ParcelHelper.writeString(dest, 4, script, false);
        ParcelHelper.writeString(dest, 5, variant, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Set;

/**
 * A count sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 13 reads back.
 */
public final class RomanescoFlagSet extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoFlagSet> CREATOR =
            (Parcelable.Creator<RomanescoFlagSet>) (Parcelable.Creator) new TypedParcelCreator(13);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    /**
     * Written only when id 1 is in fields. Otherwise the parcel holds just the header and its
     * length.
     */
    public final int count;

    public RomanescoFlagSet(Set<Integer> fields, int count) {
        this.fields = fields;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // Id 1 is the only field, so with an empty fields set nothing but the header is written.
        if (fields.contains(1)) {
            ParcelHelper.writeInt(dest, 1, count);
        }
        // Fills in the length from the header. It must stay last.
        ParcelHelper.writeSizeAt(dest, start);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A count sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 2 reads back.
 */
public final class RomanescoCount extends AbstractSafeParcelable {
    /**
     * Type 2 must read field id 2, the only id written here.
     */
    public static final Parcelable.Creator<RomanescoCount> CREATOR =
            (Parcelable.Creator<RomanescoCount>) (Parcelable.Creator) new TypedParcelCreator(2);

    public final Integer count;

    public RomanescoCount(Integer count) {
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // count is boxed and is passed on as is, null included.
        ParcelHelper.writeInteger(dest, 2, count);
        // Fills in the length from the header. It must stay last.
        ParcelHelper.writeSizeAt(dest, start);
    }
}

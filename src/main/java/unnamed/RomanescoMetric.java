package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many contacts of one account type a contacts backup holds.
 * Parcelled with the field ids that TypedParcelCreator type 7 reads back.
 */
public final class RomanescoMetric extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoMetric> CREATOR =
            (Parcelable.Creator<RomanescoMetric>) (Parcelable.Creator) new TypedParcelCreator(7);

    public final String accountType;
    /**
     * Boxed, so either count may be null.
     */
    public final Integer count;
    public final Integer simCount;

    public RomanescoMetric(String accountType, Integer count, Integer simCount) {
        this.accountType = accountType;
        this.count = count;
        this.simCount = simCount;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // All three fields are always written, at ids 2 to 4, whatever their values.
        ParcelHelper.writeString(dest, 2, accountType, false);
        ParcelHelper.writeInteger(dest, 3, count);
        ParcelHelper.writeInteger(dest, 4, simCount);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

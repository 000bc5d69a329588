package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A count with its metadata, sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 10 reads back.
 */
public final class RomanescoEnvelope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoEnvelope> CREATOR =
            (Parcelable.Creator<RomanescoEnvelope>) (Parcelable.Creator) new TypedParcelCreator(10);

    public final int count;
    public final MetadataInfo metadata;

    public RomanescoEnvelope(int count, MetadataInfo metadata) {
        this.count = count;
        this.metadata = metadata;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // Ids here start at 1, and both fields are always written. Type 10 must read ids 1 and 2.
        ParcelHelper.writeInt(dest, 1, count);
        // metadata is nested as its own object, with the caller's flags.
        ParcelHelper.writeParcelable(dest, 2, metadata, flags, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Set;

/**
 * Options with a width and a height, sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 12 reads back.
 */
public final class RomanescoSetConfig extends AbstractSafeParcelable {
    /**
     * Type 12 must read the ids 2 to 4 written below.
     */
    public static final Parcelable.Creator<RomanescoSetConfig> CREATOR =
            (Parcelable.Creator<RomanescoSetConfig>) (Parcelable.Creator) new TypedParcelCreator(12);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    public final RomanescoOptions options;
    public final int width;
    public final int height;

    public RomanescoSetConfig(Set<Integer> fields, RomanescoOptions options, int width, int height) {
        this.fields = fields;
        this.options = options;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // options is nested as its own object, and its own fields set decides what it writes.
        if (fields.contains(2)) {
            ParcelHelper.writeParcelable(dest, 2, options, flags, false);
        }
        // width and height are written only when their ids are in fields. Otherwise they are left
        // out, even when non-zero.
        if (fields.contains(3)) {
            ParcelHelper.writeInt(dest, 3, width);
        }
        if (fields.contains(4)) {
            ParcelHelper.writeInt(dest, 4, height);
        }
        ParcelHelper.writeSizeAt(dest, start);
    }
}

/*
 * Holds an account's options and writes them as a safe parcel, emitting ids 2 to 5 only for fields
 * whose id is in the fields set; an unlisted field is not written at all.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Set;

/**
 * Options of an account for the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 15 reads back.
 */
public final class RomanescoOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoOptions> CREATOR =
            (Parcelable.Creator<RomanescoOptions>) (Parcelable.Creator) new TypedParcelCreator(15);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    public final String account;
    public final String inputType;
    public final boolean notifications;
    public final String name;

    /**
     * fields is kept by reference and decides at write time which of the other four values reach
     * the parcel; it must be non-null.
     */
    public RomanescoOptions(Set<Integer> fields, String account, String inputType, boolean notifications, String name) {
        this.fields = fields;
        this.account = account;
        this.inputType = inputType;
        this.notifications = notifications;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        if (fields.contains(2)) {
            ParcelHelper.writeString(dest, 2, account, false);
        }
        if (fields.contains(3)) {
            ParcelHelper.writeString(dest, 3, inputType, false);
        }
        // As a primitive, notifications has no null to mark it unset, so leaving 4 out of fields
        // is the only way to omit it; when 4 is present, false is written as false.
        if (fields.contains(4)) {
            ParcelHelper.writeBoolean(dest, 4, notifications);
        }
        if (fields.contains(5)) {
            ParcelHelper.writeString(dest, 5, name, false);
        }
        ParcelHelper.writeSizeAt(dest, start);
    }
}

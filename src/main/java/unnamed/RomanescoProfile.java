/*
 * Holds an account profile and writes it as a safe parcel whose ids 2 to 5 carry account, device,
 * inputType and name, each only when its id is in fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Set;

/**
 * An account profile for the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 17 reads back.
 */
public final class RomanescoProfile extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoProfile> CREATOR =
            (Parcelable.Creator<RomanescoProfile>) (Parcelable.Creator) new TypedParcelCreator(17);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    public final String account;
    public final String device;
    public final String inputType;
    public final String name;

    public RomanescoProfile(Set<Integer> fields, String account, String device, String inputType, String name) {
        this.fields = fields;
        this.account = account;
        this.device = device;
        this.inputType = inputType;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // Presence comes from fields alone, not from the value: fields {3} writes just device even
        // if the other three strings are set, and an empty set yields an object with no fields.
        if (fields.contains(2)) {
            ParcelHelper.writeString(dest, 2, account, false);
        }
        if (fields.contains(3)) {
            ParcelHelper.writeString(dest, 3, device, false);
        }
        if (fields.contains(4)) {
            ParcelHelper.writeString(dest, 4, inputType, false);
        }
        if (fields.contains(5)) {
            ParcelHelper.writeString(dest, 5, name, false);
        }
        // Must stay last: it closes the header begun at start.
        ParcelHelper.writeSizeAt(dest, start);
    }
}

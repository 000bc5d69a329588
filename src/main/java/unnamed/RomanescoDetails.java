/*
 * Holds an item's four strings and writes them as a safe parcel in which each of ids 2 to 5 is
 * emitted only when its id is listed in fields, so an unlisted field is not in the parcel at all.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Set;

/**
 * Details of an item: its name, category, description and icon.
 * Parcelled with the field ids that TypedParcelCreator type 20 reads back.
 */
public final class RomanescoDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoDetails> CREATOR =
            (Parcelable.Creator<RomanescoDetails>) (Parcelable.Creator) new TypedParcelCreator(20);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    public final String name;
    public final String category;
    public final String description;
    public final String icon;

    public RomanescoDetails(Set<Integer> fields, String name, String category, String description, String icon) {
        this.fields = fields;
        this.name = name;
        this.category = category;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // The check looks at the id, not the value: with fields {2, 5}, name and icon are written
        // while category and description are left out even if set; a null fields set throws
        // NullPointerException here.
        if (fields.contains(2)) {
            ParcelHelper.writeString(dest, 2, name, false);
        }
        if (fields.contains(3)) {
            ParcelHelper.writeString(dest, 3, category, false);
        }
        if (fields.contains(4)) {
            ParcelHelper.writeString(dest, 4, description, false);
        }
        if (fields.contains(5)) {
            ParcelHelper.writeString(dest, 5, icon, false);
        }
        // Closes the header opened at start, so it must follow the last field write.
        ParcelHelper.writeSizeAt(dest, start);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A labelled list of strings sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 9 reads back.
 */
public final class RomanescoStringList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoStringList> CREATOR =
            (Parcelable.Creator<RomanescoStringList>) (Parcelable.Creator) new TypedParcelCreator(9);

    public final ArrayList<String> strings;
    public final String label;

    public RomanescoStringList(ArrayList<String> strings, String label) {
        this.strings = strings;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // Field ids 1 and 2 must stay the ids TypedParcelCreator type 9 reads; renumbering either
        // breaks reading back.
        ParcelHelper.writeStringList(dest, 1, strings, false);
        ParcelHelper.writeString(dest, 2, label, false);
        // Must come after the last field so the size written at start covers both fields.
        ParcelHelper.writeSizeAt(dest, start);
    }
}

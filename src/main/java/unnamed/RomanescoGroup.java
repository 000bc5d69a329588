package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A named group of labels and tags sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 5 reads back.
 */
public final class RomanescoGroup extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoGroup> CREATOR =
            (Parcelable.Creator<RomanescoGroup>) (Parcelable.Creator) new TypedParcelCreator(5);

    public final String name;
    public final ArrayList<RomanescoLabel> labels;
    public final ArrayList<RomanescoTag> tags;

    public RomanescoGroup(String name, ArrayList<RomanescoLabel> labels, ArrayList<RomanescoTag> tags) {
        this.name = name;
        this.labels = labels;
        this.tags = tags;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // All three fields are always written. Id 3 is not used.
        ParcelHelper.writeString(dest, 2, name, false);
        // Lists are written as typed lists, so each element is read back by its own class's
        // creator, type 3 for labels and type 5 for tags.
        ParcelHelper.writeTypedList(dest, 4, labels);
        ParcelHelper.writeTypedList(dest, 5, tags);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

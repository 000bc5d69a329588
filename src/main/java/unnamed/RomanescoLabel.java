package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 3 reads back.
 */
public final class RomanescoLabel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoLabel> CREATOR =
            (Parcelable.Creator<RomanescoLabel>) (Parcelable.Creator) new TypedParcelCreator(3);

    public final String label;

    public RomanescoLabel(String label) {
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // The label is the only field, at id 2. Type 3 must read the same id.
        ParcelHelper.writeString(dest, 2, label, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

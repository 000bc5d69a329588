package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 4 reads back.
 */
public final class RomanescoTag extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoTag> CREATOR =
            (Parcelable.Creator<RomanescoTag>) (Parcelable.Creator) new TypedParcelCreator(4);

    public final String tag;

    public RomanescoTag(String tag) {
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // The tag is field id 2 and id 1 is not written here; TypedParcelCreator type 4 must read
        // the tag under the same id.
        ParcelHelper.writeString(dest, 2, tag, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word and its value sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 6 reads back.
 */
public final class RomanescoValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoValue> CREATOR =
            (Parcelable.Creator<RomanescoValue>) (Parcelable.Creator) new TypedParcelCreator(6);

    public final String word;
    /**
     * Boxed, so it may be null.
     */
    public final Long value;

    public RomanescoValue(String word, Long value) {
        this.word = word;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        ParcelHelper.writeString(dest, 2, word, false);
        // Field 3 takes the boxed Long, so a null value reaches writeLongObject instead of failing
        // on unboxing here.
        ParcelHelper.writeLongObject(dest, 3, value);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restore settings of the source device: a key, the state of its work profile (3 when it has one)
 * and an extra value. Parcelled with field ids 1 to 3, which TypedParcelCreator type 19 reads
 * back.
 */
public final class RomanescoPair extends AbstractSafeParcelable {
    /**
     * Type 19 must read ids 1 to 3, all of which are always written.
     */
    public static final Parcelable.Creator<RomanescoPair> CREATOR =
            (Parcelable.Creator<RomanescoPair>) (Parcelable.Creator) new TypedParcelCreator(19);

    public final String key;
    /**
     * Passed through unchanged. Only the value 3 has the meaning given above.
     */
    public final int workProfileState;
    public final String extra;

    public RomanescoPair(String key, int workProfileState, String extra) {
        this.key = key;
        this.workProfileState = workProfileState;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // Written in id order 1 to 3, and the strings may be null.
        ParcelHelper.writeString(dest, 1, key, false);
        ParcelHelper.writeInt(dest, 2, workProfileState);
        ParcelHelper.writeString(dest, 3, extra, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

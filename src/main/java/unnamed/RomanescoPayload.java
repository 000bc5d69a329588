package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A typed payload with its callback and location, sent by the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 11 reads back.
 */
public final class RomanescoPayload extends AbstractSafeParcelable {
    /**
     * Type 11 must read ids 1 to 3, all of which are always written.
     */
    public static final Parcelable.Creator<RomanescoPayload> CREATOR =
            (Parcelable.Creator<RomanescoPayload>) (Parcelable.Creator) new TypedParcelCreator(11);

    public final int type;
    public final CallbackInfo callback;
    public final LocationInfo location;

    public RomanescoPayload(int type, CallbackInfo callback, LocationInfo location) {
        this.type = type;
        this.callback = callback;
        this.location = location;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // type is written first, at id 1, and its value is not checked.
        ParcelHelper.writeInt(dest, 1, type);
        // callback and location are nested objects, written with the caller's flags.
        ParcelHelper.writeParcelable(dest, 2, callback, flags, false);
        ParcelHelper.writeParcelable(dest, 3, location, flags, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

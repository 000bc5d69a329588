package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A versioned answer of the contacts backup service that carries an intent.
 * Parcelled with the field ids that TypedParcelCreator type 8 reads back.
 */
public final class RomanescoIntentResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoIntentResult> CREATOR =
            (Parcelable.Creator<RomanescoIntentResult>) (Parcelable.Creator) new TypedParcelCreator(8);

    public final int major;
    public final int minor;
    public final Intent intent;

    public RomanescoIntentResult(int major, int minor, Intent intent) {
        this.major = major;
        this.minor = minor;
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // major and minor are always written, at ids 1 and 2, before the intent.
        ParcelHelper.writeInt(dest, 1, major);
        ParcelHelper.writeInt(dest, 2, minor);
        // The intent is nested with the caller's flags, at id 3.
        ParcelHelper.writeParcelable(dest, 3, intent, flags, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}

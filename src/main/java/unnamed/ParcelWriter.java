package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes binder replies; part of {@link ParcelHelper}. */
public class ParcelWriter extends ParcelHelper {
    /** Writes a reply value; a file descriptor written this way is closed once it is sent. */
    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            // The leading 0 or 1 tells the reader whether a value follows.
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}

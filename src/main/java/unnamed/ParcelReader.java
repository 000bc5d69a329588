package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads binder replies; part of {@link ParcelHelper}. */
public class ParcelReader extends ParcelHelper {
    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        // The same read as readParcelable, under the typed-object name.
        return readParcelable(parcel, creator);
    }
}

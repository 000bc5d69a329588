package unnamed;

import android.os.Parcel;

/** A safe-parcel block could not be read: a bad header, a wrong size or a read past its end. */
public class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
        // Appends where reading stopped, e.g. " Parcel: pos=12 size=40".
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}

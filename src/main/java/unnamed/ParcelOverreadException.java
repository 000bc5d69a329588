package unnamed;

import android.os.Parcel;

/** A field read ran past its object's end; the same failure as {@link ParcelReadException}. */
public class ParcelOverreadException extends ParcelReadException {
    /**
     * Callers catching ParcelReadException catch this too.
     */
    public ParcelOverreadException(String message, Parcel parcel) {
        super(message, parcel);
    }
}

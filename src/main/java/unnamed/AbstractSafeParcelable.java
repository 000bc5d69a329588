package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the parcelables written as one safe-parcel object block: a header with the block size,
 * then one header per field (id in the low 16 bits), so a reader can skip fields it does not know.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }

    /** Reads past one object block whose fields nobody reads. */
    static void skipBlock(Parcel in) {
        // The value returned is used as the block's end position, so jumping there skips every
        // field, known or not.
        int end = ParcelHelper.readObjectHeader(in);
        in.setDataPosition(end);
    }

    /** Writes an object block with no fields. */
    static void writeEmptyBlock(Parcel out) {
        // The size is filled in right after the header is begun, since no field sits between them.
        ParcelHelper.writeSizeAt(out, ParcelHelper.beginObjectHeader(out));
    }
}

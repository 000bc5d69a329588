/*
 * Parcelable wrapper of one byte array, written as a single numbered entry inside an object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One byte blob. Read back by {@link SafeParcelCreator} type 15. */
public final class BlobHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BlobHolder> CREATOR = new SafeParcelCreator(15);

    public final byte[] data;

    public BlobHolder(byte[] data) {
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        // The array goes under number 2; no entry 1 is written.
        ParcelHelper.writeByteArray(out, 2, data, false);
        ParcelHelper.writeSizeAt(out, start);
    }
}

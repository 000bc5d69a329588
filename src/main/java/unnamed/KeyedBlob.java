/*
 * Holds a key, a number and bytes, and writes them to a parcel as fields 1, 2 and 3 inside a
 * header whose size is filled in last.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A byte blob under a key, with a number. Read back by {@link SafeParcelCreator} type 2. */
public final class KeyedBlob extends AbstractSafeParcelable {
    /**
     * Reads by the field numbers that writeToParcel uses, so the two must change together.
     */
    public static final Parcelable.Creator<KeyedBlob> CREATOR = new SafeParcelCreator(2);

    public final String key;
    public final int number;
    public final byte[] data;

    public KeyedBlob(String key, int number, byte[] data) {
        this.key = key;
        this.number = number;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeString(out, 1, key, false);
        ParcelHelper.writeInt(out, 2, number);
        ParcelHelper.writeByteArray(out, 3, data, false);
        // Comes after every field so the recorded size covers them all.
        ParcelHelper.writeSizeAt(out, start);
    }
}

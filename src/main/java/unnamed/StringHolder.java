/*
 * Carries one string across a parcel: writeToParcel writes it as field 1 inside an object header,
 * and the creator of type 3 reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One string value. Read back by {@link SafeParcelCreator} type 3. */
public final class StringHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringHolder> CREATOR = new SafeParcelCreator(3);

    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeString(out, 1, value, false);
        // Fills in the header's size once the field has been written after it.
        ParcelHelper.writeSizeAt(out, start);
    }
}

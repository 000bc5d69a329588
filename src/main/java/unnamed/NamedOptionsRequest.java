/*
 * Carries a name and its request options across a parcel, writing them as two numbered fields
 * inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A request by name, with its options. Read back by {@link SafeParcelCreator} type 5. */
public final class NamedOptionsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedOptionsRequest> CREATOR = new SafeParcelCreator(5);

    public final String name;
    public final RequestOptions options;

    public NamedOptionsRequest(String name, RequestOptions options) {
        this.name = name;
        this.options = options;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start is passed to writeSizeAt after both fields are written, so the size
        // step has to stay last.
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeString(out, 1, name, false);
        ParcelHelper.writeParcelable(out, 2, options, flags, false);
        ParcelHelper.writeSizeAt(out, start);
    }
}

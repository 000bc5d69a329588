package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A request with no fields, sent as a safe parcel. Read back by {@link SafeParcelCreator} type 11. */
public final class EmptyParcelRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EmptyParcelRequest> CREATOR = new SafeParcelCreator(11);

    public EmptyParcelRequest() {}

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Only the empty block is written, and creator type 11 must read the same layout.
        writeEmptyBlock(out);
    }
}

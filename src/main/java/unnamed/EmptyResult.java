package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A result with no fields. Read back by {@link SafeParcelCreator} type 12. */
public final class EmptyResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EmptyResult> CREATOR = new SafeParcelCreator(12);

    public EmptyResult() {}

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Same layout as EmptyParcelRequest, read back by creator type 12.
        writeEmptyBlock(out);
    }
}

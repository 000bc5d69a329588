package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Converts a response field's value between its input and output types; sent inside a
 * {@link ResponseField}. Carries no fields of its own on the wire. */
public final class FieldConverter extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldConverter> CREATOR = new Parcelable.Creator<FieldConverter>() {
        @Override
        public FieldConverter createFromParcel(Parcel in) {
            // Skips the block whole, leaving the parcel positioned after it whatever it holds.
            skipBlock(in);
            return new FieldConverter();
        }

        @Override
        public FieldConverter[] newArray(int size) {
            return new FieldConverter[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // An empty block, so a reader still finds a header to skip.
        writeEmptyBlock(out);
    }
}

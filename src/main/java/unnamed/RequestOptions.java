/*
 * Parcels empty options: writing puts an empty block on the parcel, and reading skips one block
 * and returns new options.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Options of a {@link NamedOptionsRequest}. Carries no fields on the wire. */
public final class RequestOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RequestOptions> CREATOR = new Parcelable.Creator<RequestOptions>() {
        @Override
        public RequestOptions createFromParcel(Parcel in) {
            // Skipping the block moves the parcel past this object's data, so values written after
            // it are read from the right place.
            skipBlock(in);
            return new RequestOptions();
        }

        @Override
        public RequestOptions[] newArray(int size) {
            return new RequestOptions[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The empty block must stay, because the creator always skips exactly one block when
        // reading.
        writeEmptyBlock(out);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Options of a connection request, sent as a safe parcel; it has no fields of its own. */
public final class ConnectionOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionOptions> CREATOR = new Parcelable.Creator<ConnectionOptions>() {
        /** Fields from a newer writer are skipped. */
        @Override
        public ConnectionOptions createFromParcel(Parcel parcel) {
            // The whole block is skipped, so a parcel from a writer with more fields still reads
            // as empty options.
            skipBlock(parcel);
            return new ConnectionOptions();
        }

        @Override
        public ConnectionOptions[] newArray(int size) {
            return new ConnectionOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes an empty block, which createFromParcel skips whole.
        writeEmptyBlock(out);
    }
}

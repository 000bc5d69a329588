/*
 * Reads and writes an empty safe-parcel block, so the details take their place on the wire without
 * any fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Extra details of a {@link TransferPayload}. Carries no fields on the wire. */
public final class PayloadDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PayloadDetails> CREATOR = new Parcelable.Creator<PayloadDetails>() {
        @Override
        public PayloadDetails createFromParcel(Parcel in) {
            // The whole block is skipped, so a sender's block, including any fields it holds, is
            // passed over and the parcel position lands after it.
            skipBlock(in);
            return new PayloadDetails();
        }

        @Override
        public PayloadDetails[] newArray(int size) {
            return new PayloadDetails[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        writeEmptyBlock(out);
    }
}

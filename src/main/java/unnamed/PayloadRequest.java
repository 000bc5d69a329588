/*
 * Writes a payload request as a safe-parcel object: a header whose size is filled in after the
 * fields are written, then the id, payload and flag as fields 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A request to send a payload under an id. Read back by {@link SafeParcelCreator} type 4. */
public final class PayloadRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PayloadRequest> CREATOR = new SafeParcelCreator(4);

    public final String id;
    public final TransferPayload payload;
    public final boolean flag;

    public PayloadRequest(String id, TransferPayload payload, boolean flag) {
        this.id = id;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position is where writeSizeAt later writes the object's size.
        int start = ParcelHelper.beginObjectHeader(out);
        // Field numbers must match what SafeParcelCreator type 4 reads, or the fields are read
        // into the wrong places.
        ParcelHelper.writeString(out, 1, id, false);
        ParcelHelper.writeParcelable(out, 2, payload, flags, false);
        ParcelHelper.writeBoolean(out, 3, flag);
        ParcelHelper.writeSizeAt(out, start);
    }
}

/*
 * Parcelable carrier of a payload request: a binder, target ids, the payload and one flag, written
 * as numbered entries 1 to 4 inside one object header.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request that sends a payload to the given ids, with a callback binder. Read back by {@link
 * SafeParcelCreator} type 9.
 */
public final class BinderPayloadRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderPayloadRequest> CREATOR = new SafeParcelCreator(9);

    public final IBinder binder;
    public final String[] ids;
    public final TransferPayload payload;
    public final boolean flag;

    public BinderPayloadRequest(IBinder binder, String[] ids, TransferPayload payload, boolean flag) {
        this.binder = binder;
        this.ids = ids;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeIBinder(out, 1, binder);
        ParcelHelper.writeStringArray(out, 2, ids, false);
        // The payload is nested with the caller's flags passed on; the closing call at start must
        // come after the last entry.
        ParcelHelper.writeParcelable(out, 3, payload, flags, false);
        ParcelHelper.writeBoolean(out, 4, flag);
        ParcelHelper.writeSizeAt(out, start);
    }
}

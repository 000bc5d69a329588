package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request that carries a callback binder and a name. Read back by {@link SafeParcelCreator}
 * type 8.
 */
public final class BinderRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderRequest> CREATOR = new SafeParcelCreator(8);

    public final IBinder binder;
    public final String name;

    public BinderRequest(IBinder binder, String name) {
        this.binder = binder;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        // Ids 1 and 2 must match what type 8 reads back.
        ParcelHelper.writeIBinder(out, 1, binder);
        ParcelHelper.writeString(out, 2, name, false);
        // Closes the header begun at start; it must follow every field.
        ParcelHelper.writeSizeAt(out, start);
    }
}

/*
 * Parcelable carrier of a connection request: eight final fields set once by the constructor and
 * written to a parcel as numbered entries inside one object header.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A connection request: callback and listener binders, names, a time, options and data. Read back
 * by {@link SafeParcelCreator} type 10.
 */
public final class BinderConnectionRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderConnectionRequest> CREATOR = new SafeParcelCreator(10);

    public final IBinder callback;
    public final IBinder listener;
    public final String name;
    public final String id;
    public final long timestamp;
    public final ConnectionOptions options;
    public final IBinder extraBinder;
    public final byte[] data;

    public BinderConnectionRequest(IBinder callback, IBinder listener, String name, String id, long timestamp, ConnectionOptions options, IBinder extraBinder, byte[] data) {
        this.callback = callback;
        this.listener = listener;
        this.name = name;
        this.id = id;
        this.timestamp = timestamp;
        this.options = options;
        this.extraBinder = extraBinder;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Every field is written between opening the header and closing it at start, each under
        // its own number 1 to 8 in declaration order, so a new field needs an unused number and
        // must be written before the header is closed.
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeIBinder(out, 1, callback);
        ParcelHelper.writeIBinder(out, 2, listener);
        ParcelHelper.writeString(out, 3, name, false);
        ParcelHelper.writeString(out, 4, id, false);
        ParcelHelper.writeLong(out, 5, timestamp);
        // options is written as a nested parcelable, with the caller's flags passed on.
        ParcelHelper.writeParcelable(out, 6, options, flags, false);
        ParcelHelper.writeIBinder(out, 7, extraBinder);
        ParcelHelper.writeByteArray(out, 8, data, false);
        ParcelHelper.writeSizeAt(out, start);
    }
}
